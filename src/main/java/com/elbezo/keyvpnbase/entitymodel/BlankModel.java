/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.elbezo.keyvpnbase.entitymodel;

public class BlankModel {
}
