package app.form.screen;

/**
 * A screen whose e-mail actions open the user's mail app (see app.email.MailLauncher). It asks
 * nothing of the screen beyond being one.
 */
public interface MailLauncher {
}
