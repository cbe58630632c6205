package drawer;

/**
 * What an app puts into the navigation drawer; controllers fill its top and bottom.
 */
public class DrawerBuilder {
}
