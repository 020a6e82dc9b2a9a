/*
 * Empty event given to the bridge's onEventReceived after a payment returns status 9000.
 */
package com.dalretec.apppublicmodule.pay;

public class PaySuccessEvent {
}
