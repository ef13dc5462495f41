/*
 * Binding variable ids 0 to 4, matched by name in DataBinderMapperImpl's lookup.
 */
package cz.syrelio.beam;

public class BR {
  public static final int _all = 0;
  public static final int actionIcon = 1;
  public static final int hasAction = 2;
  public static final int title = 3;
  public static final int vm = 4;
}
