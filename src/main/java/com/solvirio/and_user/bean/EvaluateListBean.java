/*
 * Read-only row of a comment list: the commenter's head image and nick name, the message, a date
 * kept as text, an integer score and the comment image strings.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class EvaluateListBean {

    private String personHeadImg;
    private String personNickName;
    private String commentMsg;
    private String commentDate;
    private int commentScore;
    private List<String> commentImgs;

    public String getPersonHeadImg() {
        return personHeadImg;
    }

    public String getPersonNickName() {
        return personNickName;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public List<String> getCommentImgs() {
        return commentImgs;
    }
}
