package com.alreto.school.teacherClient.bean;

/** One camera of the video list. */
public class VedioInfo {
}
