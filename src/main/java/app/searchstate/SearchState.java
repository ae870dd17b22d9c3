package app.searchstate;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The global search's current query and the result group it is narrowed to, kept across screens. */
@Singleton
public class SearchState {
  private String query;
  private String groupId;

  @Inject
  public SearchState() {
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void clear() {
    query = null;
    groupId = null;
  }
}
