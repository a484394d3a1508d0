package com.alreto.school.teacherClient.bean;

// Element type of getTagListByStudent / getAdminListByRecord (both uncalled); no member is read.
public class CommentLabelBean {
}
