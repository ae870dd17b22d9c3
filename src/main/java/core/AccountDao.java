package core;

/** Data access to the local account store. */
public interface AccountDao {
}
