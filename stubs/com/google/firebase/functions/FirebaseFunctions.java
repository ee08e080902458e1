// Stand-in for Cloud Functions (callable): each callable the app calls, done here against the Auth and Firestore stand-ins. No SMS can be sent: getOtp(number) gives the code a test or the start command types in; billing stays unpaid unless setPaymentStatus(id, "succeeded") was called.
package com.google.firebase.functions;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public class FirebaseFunctions {
    private static final FirebaseFunctions instance = new FirebaseFunctions();
    private static final Map<String, String> otps = new HashMap<>();             // last 10 digits -> code
    private static final Map<String, String> paymentStatuses = new HashMap<>();  // payment intent id -> Stripe status
    private static final SecureRandom random = new SecureRandom();

    public static FirebaseFunctions getInstance() { return instance; }

    public HttpsCallableReference getHttpsCallable(String name) { return new HttpsCallableReference(this, name); }

    /** The one-time code last sent to a number (any form ending in its 10 digits), or null. */
    public static synchronized String getOtp(String mobileNumber) { return otps.get(tenDigits(mobileNumber)); }

    /** Test hook: the status checkPaymentStatus reports for a payment intent ("succeeded", "canceled", ...). */
    public static synchronized void setPaymentStatus(String paymentIntentId, String status) { paymentStatuses.put(paymentIntentId, status); }

    private static String tenDigits(Object number) {
        String s = String.valueOf(number);
        return s.matches("(\\+?91)?\\d{10}") ? s.substring(s.length() - 10) : null;
    }

    Task<HttpsCallableResult> call(String name, Object data) {
        // Data that is not a map reaches the callables here as an empty map, but Firebase sends it
        // as it is.
        Map<?, ?> in = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        try {
            // The task is already complete when returned, but Firebase completes it after the
            // HTTPS call returns.
            return Tasks.forResult(new HttpsCallableResult(answer(name, in)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private synchronized Object answer(String name, Map<?, ?> in) throws Exception {
        switch (name) {
            case "callOtpAPI":
            case "resendOTP": {
                String number = tenDigits(in.get("mobileNumber"));
                if (number == null) return map("status", false, "message", "Invalid mobile number");
                String code = String.valueOf(1000 + random.nextInt(9000));
                otps.put(number, code);
                Log.i("FirebaseFunctions", "OTP for +91" + number + ": " + code);
                return map("status", true, "message", "OTP sent to +91" + number);
            }
            case "verifyOTPAndCreateUser": {
                String number = tenDigits(in.get("mobileNumber"));
                if (number == null || !Objects.equals(otps.get(number), in.get("otp"))) return map("status", false, "message", "Invalid OTP");
                otps.remove(number);
                FirebaseAuth auth = FirebaseAuth.getInstance();
                String uid = auth.uidForPhone("+91" + number);
                return map("status", true, "message", "OTP verified", "uid", uid, "customToken", auth.createCustomToken(uid));
            }
            case "generateCustomToken": {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // Failures here are plain Exceptions whose message starts with the code, but
                // Firebase fails the task with a FirebaseFunctionsException carrying a code such
                // as UNAUTHENTICATED or NOT_FOUND.
                if (user == null || !user.getUid().equals(in.get("uid"))) throw new Exception("UNAUTHENTICATED: sign in as this user first");
                return map("customToken", FirebaseAuth.getInstance().createCustomToken(user.getUid()));
            }
            case "getCurrentFirebaseTime": {
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return map("serverTimestamp", iso.format(new Date()));
            }
            case "checkStudentClassroomAccess": return classroomAccess(String.valueOf(in.get("studentId")), String.valueOf(in.get("currentClassroomId")));
            case "getAIQuestions": {
                // No model runs here: one sample question made from the request.
                Map<String, Object> q = map("key", "sample_" + in.get("type"), "question", "Sample " + in.get("type") + " question", "content", Arrays.asList("A", "B", "C", "D"),
                        "answer", "a", "questionType", "MCQ", "mark", 1);
                return map("status", true, "message", "", "questions", Collections.singletonList(q));
            }
            case "checkPaymentStatus": {
                String status = paymentStatuses.get(String.valueOf(in.get("paymentIntentId")));
                return map("status", status != null ? status : "requires_payment_method");
            }
            case "updateFailedOrderStatus": {
                String orderId = String.valueOf(in.get("orderId"));
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                if (db.collection("OrderRazorPay").document(orderId).get().getResult().exists())
                    db.collection("OrderRazorPay").document(orderId).update(map("paymentStatus", "FAILED", "paymentStatusUpdateDate", new Date()));
                return map("status", true);
            }
            case "createRazorPayOrder": {
                // Razorpay's orders API, done here: a new order, kept as the subscription order (unpaid until checkout answers).
                String orderId = "order_" + Long.toString(Math.abs(random.nextLong()), 36);
                FirebaseFirestore.getInstance().collection("SubscriptionOrderRazorPay").document(orderId).set(map("orderId", orderId,
                        "teacherId", in.get("teacherId"), "amount", in.get("amount"), "currency", in.get("currency"),
                        "subscriptionType", in.get("subscriptionType"), "paymentStatus", "CREATED"));
                return map("orderId", orderId, "key_id", "rzp_test_standin");
            }
            case "createStripePaymentIntent": {
                // Stripe's payment intents API, done here: a new intent for a new customer; it stays unpaid (checkPaymentStatus) until setPaymentStatus.
                String intent = "pi_" + Long.toString(Math.abs(random.nextLong()), 36);
                return map("paymentIntent", intent + "_secret_" + Long.toString(Math.abs(random.nextLong()), 36),
                        "customer", "cus_" + Long.toString(Math.abs(random.nextLong()), 36),
                        "ephemeralKey", "ek_" + Long.toString(Math.abs(random.nextLong()), 36), "publishableKey", "pk_standin");
            }
            case "giveFreeTrial": {
                // One trial per teacher, none while Keys/Android.stopGivingFreeTrial: the teacher becomes a FREE_TRAIL subscriber from now.
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                DocumentSnapshot teacher = db.collection("Teachers").document(String.valueOf(in.get("teacherId"))).get().getResult();
                if (!teacher.exists() || Boolean.TRUE.equals(teacher.getBoolean("freeTrialAlreadyGiven"))
                        || Boolean.TRUE.equals(db.collection("Keys").document("Android").get().getResult().getBoolean("stopGivingFreeTrial")))
                    return false;
                teacher.getReference().update(map("paid", true, "subscriptionType", "FREE_TRAIL", "subscriptionStartDate", new Date(), "freeTrialAlreadyGiven", true));
                return true;
            }
            default: throw new Exception("NOT_FOUND: no callable named " + name);
        }
    }

    /** A student may open a classroom they belong to; a fee-after-payment classroom also needs a successful fee order. */
    private static Map<String, Object> classroomAccess(String studentId, String classroomId) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentSnapshot room = classroomId.isEmpty() ? null : db.collection("Classrooms").document(classroomId).get().getResult();
        if (room == null || !room.exists()) return map("result", false, "msg", "Classroom not found", "action", "none");
        Object students = room.get("studentIds");
        if (!(students instanceof List) || !((List<?>) students).contains(studentId))
            return map("result", false, "msg", "You are not a student of this classroom", "action", "none");
        Object fees = room.get("fees");
        if (Boolean.TRUE.equals(room.getBoolean("allowAfterPayment")) && fees instanceof Number && ((Number) fees).doubleValue() > 0
                && db.collection("OrderRazorPay").whereEqualTo("studentId", studentId).whereEqualTo("classroomId", classroomId)
                    .whereEqualTo("paymentStatus", "SUCCESS").get().getResult().isEmpty())
            return map("result", false, "msg", "Please pay the classroom fee to continue", "action", "pay_fee");
        return map("result", true, "msg", "", "action", "none");
    }
}
