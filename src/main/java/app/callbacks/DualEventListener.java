/*
 * Callback contract with two separate hooks, each handed a Proposal.
 */
package app.callbacks;

import app.request.Proposal;

public interface DualEventListener {
    void onFirstEvent(Proposal proposalData);

    void onSecondEvent(Proposal proposalData);
}
