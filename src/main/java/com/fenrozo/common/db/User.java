package com.fenrozo.common.db;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Stored user profile (UserInfo.save / getUser); entity 4 of the common model. The text fields
 * that UserInfo passes through Crypt hold cipher text.
 */
@Entity
public class User {
    @Id
    public Long id;
    public String name;
    public String phone;
    public String phoneArea;
    public String email;
    public String avatar;
    public String ga;
    public String token;
    public String nickname;
    public int needTradePassword;
    public String verifyID;
    public int hasFaceId;
    public int googleAuth;
    public int payWithoutPassword;
    public int payWithoutPasswordTip;
    public int enableFaceId;
    public int hasSafeQuestion;
    public int enable_call_confirm;
    public String safeCode;
    public String userId;
    public int isKycLimit;
    public String hasKyc;
}
