package cz.dorrevio.taxi.core;

/**
 * Uses the same numbering as cz.syrelio.beam.BR, with ids 0 to 4.
 */
public class BR {
  public static final int _all = 0;
  public static final int actionIcon = 1;
  public static final int hasAction = 2;
  public static final int title = 3;
  public static final int vm = 4;
}
