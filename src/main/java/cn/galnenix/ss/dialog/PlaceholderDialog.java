/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cn.galnenix.ss.dialog;

public class PlaceholderDialog {
}
