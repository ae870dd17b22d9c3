package app.alp.ui;

/** An adapter of home-page sections that tells the content type of the section at a position. */
public interface SectionAdapter {
  int getContentType(int position);
}
