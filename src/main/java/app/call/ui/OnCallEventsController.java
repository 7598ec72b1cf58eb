/*
 * Host-activity callbacks that IncomeCallFragment invokes to accept or reject a call.
 */
package app.call.ui;

public interface OnCallEventsController {

    void onCallRejected();

    void onCallStarted();
}
