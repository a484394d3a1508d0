/*
 * Maps the login answer: a status code, a message, a token, a request path, a weak-password flag,
 * the user record and a list of role entries. User holds identity and organisation fields. Its
 * username, avatar, roles and token can be changed after login through setters, so a stored copy
 * can be updated in place.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Login answer; code 100 is success. User is also what SharedHelper stores (as JSON). */
public class UserBean {
    private int code;
    private String message;
    /**
     * The token appears twice, here and inside User. User has a setter but no getter for its
     * token, so copying a value in works only one way.
     */
    private String token;
    private String reqPath;
    /**
     * isWeakPwd is an int flag and reads 0 when it is absent.
     */
    private int isWeakPwd;
    private User content;
    private List<UserRole> userRole;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getReqPath() {
        return reqPath;
    }

    public int getIsWeakPwd() {
        return isWeakPwd;
    }

    public User getContent() {
        return content;
    }

    public List<UserRole> getUserRole() {
        return userRole;
    }

    public static class User {
        private String userid;
        private String username;
        private String realname;
        private String avatarUrl;
        private String orgid;
        private String orgName;
        private String orgType;
        private String levelCode;
        /**
         * This is a single roles string, while each UserRole entry carries its own. setRoles lets
         * a caller overwrite this one, for instance with a value taken from userRole.
         */
        private String roles;
        private String token;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgType() {
            return orgType;
        }

        public String getLevelCode() {
            return levelCode;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class UserRole {
        private String roles;

        public String getRoles() {
            return roles;
        }
    }
}
