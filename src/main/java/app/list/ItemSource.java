/*
 * Contract for a positional list whose items each have a title, subtitle, icon, description, width
 * and enabled flag, plus header and index queries.
 */
package app.list;

public interface ItemSource {

    int getCount();

    boolean isEmpty();

    boolean isItemEnabled(int pos);

    String getTitle(int pos);

    String getSubtitle(int pos);

    String getIcon(int pos);

    String getDescription(int pos);

    int getItemWidth(int pos);

    boolean hasHeader();

    int getStartIndex();

    int getLongestIndex();
}
