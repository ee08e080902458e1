/*
 * Callback interface reporting an edit or delete request for one PaymentRecord.
 */
package app.payments;

import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.PaymentRecord;

public interface PaymentActionListener {
    void onEdit(PaymentRecord record);
    void onDelete(PaymentRecord record);
}
