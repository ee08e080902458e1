// Stand-in for Firebase Auth's FirebaseUser: the signed-in account (its phone number or e-mail).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid, phoneNumber, email;

    FirebaseUser(String uid, String phoneNumber, String email) { this.uid = uid; this.phoneNumber = phoneNumber; this.email = email; }

    public String getUid() { return uid; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getEmail() { return email; }
}
