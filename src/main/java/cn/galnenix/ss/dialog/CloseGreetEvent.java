package cn.galnenix.ss.dialog;

/**
 * Posted on the RxBus when the user closes the greeting dialog and turns future greetings off.
 */
public class CloseGreetEvent {
}
