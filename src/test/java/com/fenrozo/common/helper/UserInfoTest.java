/*
 * Saves a UserInfo and reads it back by user id. It then fetches the raw User entity from
 * ObjectBox to check that the stored token differs from the plain one.
 */
package com.fenrozo.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenrozo.common.base.BaseApplication;
import com.fenrozo.common.db.BaseObjectBox;
import com.fenrozo.common.db.User;
import com.fenrozo.common.db.User_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserInfoTest {

    /** The token is stored encrypted, as getUser reads it. */
    @Test
    public void savedUserComesBackWithItsToken() {
        UserInfo user = new UserInfo();
        user.user_id = "u42";
        user.name = "Ann";
        user.token = "token-42";

        user.save();

        UserInfo back = UserInfo.getUser("u42");
        assertEquals("token-42", back.token);
        assertEquals("Ann", back.name);
        User stored = BaseObjectBox.get().boxFor(User.class).query(User_.userId.equal("u42")).build().findUnique();
        // A stored value unlike the plain token shows that save() transformed it. getUser must
        // reverse that for the first assertion to pass.
        assertNotEquals("token-42", stored.token);
    }
}
