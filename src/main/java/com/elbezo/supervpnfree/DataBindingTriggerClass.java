/*
 * Declares a public class with no fields or methods.
 */
package com.elbezo.supervpnfree;

public class DataBindingTriggerClass {
}
