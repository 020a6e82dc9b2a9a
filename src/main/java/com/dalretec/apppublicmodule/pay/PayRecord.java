/*
 * Empty class with no fields or methods.
 */
package com.dalretec.apppublicmodule.pay;

public class PayRecord {
}
