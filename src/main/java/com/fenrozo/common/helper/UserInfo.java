/*
 * Holds a user's profile both as a Parcelable passed between Android components and as the
 * in-memory side of one ObjectBox User record. save copies the fields onto a new User entity and
 * stores it, and getUser reads a record back by its userId and rebuilds a UserInfo from it.
 * isLogin combines that lookup with two values read through JPrefence. Call setType before save
 * when the token should only be written if it is present. The KYC status accessors are static and
 * work on preferences, not on the has_kyc field.
 */
package com.fenrozo.common.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenrozo.common.constant.Constant;
import com.fenrozo.common.db.BaseObjectBox;
import com.fenrozo.common.db.User;
import com.fenrozo.common.db.User_;
import com.fenrozo.common.storage.JPrefence;
import com.fenrozo.common.util.Crypt;
import com.fenrozo.common.util.StringUtil;

import io.objectbox.query.Query;

/**
 * Parcelable profile of a user. save and getUser map it to the User entity in ObjectBox, passing
 * name, phone, phoneArea, email, nickname, avatar and token through Crypt; the numeric flags are
 * stored as they are.
 */
public class UserInfo implements Parcelable {

    public String id;/*用户ID*/
    public String name;/*用户名字*/
    public String phone;
    public String phoneArea;
    public String email;
    public String avatar;/*用户头像*/
    public String ga;
    public String token;
    public String nickname;/*用户昵称*/
    public int needTradePassword;/*是否需要交易密码*/
    public String verifyID;/*验证码ID*/
    public int isFriend;/*是否好友：1是*/
    public int status;/*用户状态*/
    public String username;/*用户名*/
    public int has_face_id;
    public int google_auth;/*1已开启，0未开启*/
    public int pay_without_password;/*小额免密 是否开启小额，开启 1 不开启 0*/
    public int pay_without_password_tip;
    /**
     * Starts at 1, while the other flags start at 0, so a freshly built UserInfo reports this flag
     * on until it is set or read back through getUser.
     */
    public int enable_face_id = 1;/*是否开启FaceId标识*/

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int has_safe_question;/*账户安全问题 */

    public int enable_call_confirm;/*是否开启电话确认*/

    public String update_tradePassword;

    public String safe_code;
    public String user_id;
    public String contract_status;

    public String has_kyc;/*目前KYC的状态*/

    public int is_kyc_limit;/*该用户是否受KYC限制*/

    /**
     * Only save reads this. It is not written to the Parcel, so an object rebuilt from a Parcel
     * has it back at 0, and save then copies the token unconditionally.
     */
    private int mType;// 为1001时，token为空则不覆盖

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneArea() {
        return phoneArea;
    }

    public void setPhoneArea(String phoneArea) {
        this.phoneArea = phoneArea;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getNeedTradePassword() {
        return needTradePassword;
    }

    public void setNeedTradePassword(int needTradePassword) {
        this.needTradePassword = needTradePassword;
    }

    public String getVerifyID() {
        return verifyID;
    }

    public void setVerifyID(String verifyID) {
        this.verifyID = verifyID;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public int getHas_face_id() {
        return has_face_id;
    }

    public void setHas_face_id(int has_face_id) {
        this.has_face_id = has_face_id;
    }

    public int getGoogle_auth() {
        return google_auth;
    }

    public void setGoogle_auth(int google_auth) {
        this.google_auth = google_auth;
    }

    public int getPay_without_password() {
        return pay_without_password;
    }

    public void setPay_without_password(int pay_without_password) {
        this.pay_without_password = pay_without_password;
    }

    public int getPay_without_password_tip() {
        return pay_without_password_tip;
    }

    public void setPay_without_password_tip(int pay_without_password_tip) {
        this.pay_without_password_tip = pay_without_password_tip;
    }

    public int getEnable_face_id() {
        return enable_face_id;
    }

    public void setEnable_face_id(int enable_face_id) {
        this.enable_face_id = enable_face_id;
    }

    public int getHas_safe_question() {
        return has_safe_question;
    }

    public void setHas_safe_question(int has_safe_question) {
        this.has_safe_question = has_safe_question;
    }

    public int getEnable_call_confirm() {
        return enable_call_confirm;
    }

    public void setEnable_call_confirm(int enable_call_confirm) {
        this.enable_call_confirm = enable_call_confirm;
    }

    public UserInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, with strings and ints
     * interleaved. Adding, removing or reordering a field in one method but not the other shifts
     * every later read onto the wrong value.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        phoneArea = in.readString();
        email = in.readString();
        avatar = in.readString();
        ga = in.readString();
        token = in.readString();
        nickname = in.readString();
        needTradePassword = in.readInt();
        verifyID = in.readString();
        isFriend = in.readInt();
        status = in.readInt();
        username = in.readString();
        has_face_id = in.readInt();
        google_auth = in.readInt();
        pay_without_password = in.readInt();
        pay_without_password_tip = in.readInt();
        enable_face_id = in.readInt();
        has_safe_question = in.readInt();
        has_kyc = in.readString();
        enable_call_confirm=in.readInt();
        update_tradePassword=in.readString();
        safe_code=in.readString();
        user_id=in.readString();
        contract_status = in.readString();
        is_kyc_limit=in.readInt();
    }

    /**
     * 保存数据
     */
    public long save() {
        User entity = new User();
        // 只保留1个账户
        entity.userId = "1";
        // Each text field is encrypted and copied only when it is non-empty. A null or empty value
        // leaves the matching entity field at whatever a new User holds by default.
        if (!TextUtils.isEmpty(name)) {
            entity.name = Crypt.encrypt(name);
        }
        if (!TextUtils.isEmpty(name)) {
            entity.name = Crypt.encrypt(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            entity.phone = Crypt.encrypt(phone);
        }
        if (!TextUtils.isEmpty(phoneArea)) {
            entity.phoneArea = Crypt.encrypt(phoneArea);
        }
        if (!TextUtils.isEmpty(email)) {
            entity.email = Crypt.encrypt(email);
        }
        if (!TextUtils.isEmpty(nickname)) {
            entity.nickname = Crypt.encrypt(nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            entity.avatar = Crypt.encrypt(avatar);
        }
        // With type 1001, a null or empty token is not copied onto the entity. Any other type
        // copies it through Crypt, null included.
        if(mType==1001){
            if (!TextUtils.isEmpty(token)) {
                entity.token = Crypt.encrypt(token);
            }
        }else{
            entity.token = Crypt.encrypt(token);
        }

        // From here on, values are copied as they are, so verifyID, safe_code and has_kyc reach
        // the database unencrypted. The fields id, ga, isFriend, status, username,
        // update_tradePassword and contract_status are not copied at all, so a save followed by
        // getUser loses them.
        entity.needTradePassword = needTradePassword;
        entity.verifyID = verifyID;
        entity.hasFaceId = has_face_id;
        entity.hasSafeQuestion = has_safe_question;
        entity.googleAuth = google_auth;
        entity.payWithoutPassword = pay_without_password;
        entity.payWithoutPasswordTip = pay_without_password_tip;
        entity.enableFaceId = enable_face_id;
        entity.enable_call_confirm = enable_call_confirm;
        entity.safeCode = safe_code;
        entity.userId = user_id;
        entity.isKycLimit = is_kyc_limit;
        entity.hasKyc = has_kyc;

        // Every call builds a new User instance and hands it to put, which returns the ObjectBox
        // id of the stored object.
        return BaseObjectBox.get().boxFor(User.class).put(entity);
    }

    /**
     * Looks up the record whose userId equals id and decrypts its text fields. Returns null when
     * nothing matches, and also when the lookup or a decrypt throws, because every exception is
     * caught and only printed.
     */
    public static UserInfo getUser(String id) {
        try {
            Query<User> query = BaseObjectBox.get().boxFor(User.class).query(User_.userId.equal(id)).build();
            // findUnique returns null when no record matches and throws when more than one
            // matches; the catch below turns that throw into a null result.
            User entity = query.findUnique();
            query.close();
            if(null == entity) {
                return null;
            }
            UserInfo model = new UserInfo();
            // Empty stored strings are skipped, so the model keeps null instead of decrypting an
            // empty value.
            if (!TextUtils.isEmpty(entity.name)) {
                model.name = Crypt.decrypt(entity.name);
            }
            if (!TextUtils.isEmpty(entity.phone)) {
                model.phone = Crypt.decrypt(entity.phone);
            }
            if (!TextUtils.isEmpty(entity.phoneArea)) {
                model.phoneArea = Crypt.decrypt(entity.phoneArea);
            }
            if (!TextUtils.isEmpty(entity.email)) {
                model.email = Crypt.decrypt(entity.email);
            }
            if (!TextUtils.isEmpty(entity.nickname)) {
                model.nickname = Crypt.decrypt(entity.nickname);
            }
            if (!TextUtils.isEmpty(entity.avatar)) {
                model.avatar = Crypt.decrypt(entity.avatar);
            }

            // Fields that save never stores come back at their defaults. enable_face_id takes the
            // stored value rather than its default of 1.
            model.needTradePassword = entity.needTradePassword;
            model.verifyID = entity.verifyID;
            model.google_auth = entity.googleAuth;
            model.pay_without_password_tip = entity.payWithoutPasswordTip;
            model.pay_without_password = entity.payWithoutPassword;
            model.has_face_id = entity.hasFaceId;
            model.has_safe_question = entity.hasSafeQuestion;
            model.enable_face_id = entity.enableFaceId;
            model.enable_call_confirm = entity.enable_call_confirm;
            // The token is decrypted only when the stored value is non-empty; otherwise it stays
            // null.
            if (!TextUtils.isEmpty(entity.token)) {
                model.token = Crypt.decrypt(entity.token);
            }
            model.safe_code=entity.safeCode;
            model.user_id=entity.userId;
            model.is_kyc_limit = entity.isKycLimit;
            model.has_kyc = entity.hasKyc;

            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void delete(String id) {
    }

    @Override
    public String toString() {
        // Lists fields only up to enable_face_id. enable_call_confirm, has_kyc, is_kyc_limit,
        // safe_code, user_id, update_tradePassword and contract_status are left out of the text.
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneArea='" + phoneArea + '\'' +
                ", email='" + email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", ga='" + ga + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", needTradePassword=" + needTradePassword +
                ", verifyID='" + verifyID + '\'' +
                ", isFriend=" + isFriend +
                ", status=" + status +
                ", username='" + username + '\'' +
                ", has_face_id=" + has_face_id +
                ", has_safe_question=" + has_safe_question +
                ", google_auth=" + google_auth +
                ", pay_without_password=" + pay_without_password +
                ", pay_without_password_tip=" + pay_without_password_tip +
                ", enable_face_id=" + enable_face_id +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back. Both lists must
        // stay in step, field for field and type for type.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(phoneArea);
        dest.writeString(email);
        dest.writeString(avatar);
        dest.writeString(ga);
        dest.writeString(token);
        dest.writeString(nickname);
        dest.writeInt(needTradePassword);
        dest.writeString(verifyID);
        dest.writeInt(isFriend);
        dest.writeInt(status);
        dest.writeString(username);
        dest.writeInt(has_face_id);
        dest.writeInt(google_auth);
        dest.writeInt(pay_without_password);
        dest.writeInt(pay_without_password_tip);
        dest.writeInt(enable_face_id);
        dest.writeInt(has_safe_question);
        dest.writeString(has_kyc);
        dest.writeInt(enable_call_confirm);
        dest.writeString(update_tradePassword);
        dest.writeString(safe_code);
        dest.writeString(user_id);
        dest.writeString(contract_status);
        dest.writeInt(is_kyc_limit);
    }

    /**
     * Android unparcels a UserInfo through this field, and createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * 判断用户是否登录
     */
    public static boolean isLogin() {
        // A user counts as logged in only when the stored user id finds a record through getUser
        // and the separately stored token preference is not blank. The token inside the record is
        // not consulted.
        String userId = JPrefence.getInstance().getProperty(Constant.KEY_USER_ID);
        UserInfo userInfo = UserInfo.getUser(userId);
        String token = JPrefence.getInstance().getProperty(Constant.KEY_TOKEN);
        return null != userInfo && StringUtil.isNotBlank(token);
    }

    /**
     * Stores the value under a fixed preference key shared by all instances; it neither reads nor
     * writes the has_kyc field.
     */
    public static void setHas_kyc(String status) {
        JPrefence.getInstance().setProperty("0", status);
    }

    /**
     * Returns whatever setHas_kyc last stored through JPrefence, independent of any UserInfo
     * object.
     */
    public static String getHas_kyc() {

        return JPrefence.getInstance().getProperty("0");
    }

    /**
     * Sets the mode save uses for the token. A value of 1001 keeps an empty token from being
     * written.
     */
    public void setType(int mType) {
        this.mType = mType;
    }


    public String getSafe_code() {
        return safe_code;
    }

    public void setSafe_code(String safe_code) {
        this.safe_code = safe_code;
    }

}
