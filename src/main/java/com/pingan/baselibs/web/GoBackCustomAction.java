package com.pingan.baselibs.web;

/**
 * What a web page does instead of the plain back step when the user leaves it. Handed to the page
 * that opens the url; pages opened without one use the plain back step.
 */
public interface GoBackCustomAction {
}
