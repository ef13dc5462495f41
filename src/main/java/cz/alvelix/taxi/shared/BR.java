package cz.alvelix.taxi.shared;

/**
 * Ids of the data-binding variables of this package's layouts. The values are the ones the app's
 * BR and DataBinderMapperImpl use for the same names.
 */
public class BR {
  public static final int _all = 0;

  public static final int actionIcon = 1;

  public static final int hasAction = 2;

  public static final int title = 3;
}
