/*
 * Holds the data binding variable ids, and only the catch-all id 0, named _all, is defined.
 */
package com.elbezo.supervpnfree;

public class BR {
  public static final int _all = 0;
}
