package widget;

/**
 * A component that says how many of the 12 grid columns it takes.
 */
public interface HasColumnWidth {

    int getColumnWidth();
}
