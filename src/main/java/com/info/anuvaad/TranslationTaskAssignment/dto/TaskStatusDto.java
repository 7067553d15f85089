/*
 * Carries a status-list response: a Result string and a list of Status entries, each wrapping one
 * status name string.
 */
package com.info.anuvaad.TranslationTaskAssignment.dto;

import java.util.List;

public class TaskStatusDto {
    /*
     * TaskStatusDto class for the task status list response
     */
    private List<Status> Status;
    private String Result;

    public List<Status> getStatus() {
        return Status;
    }

    public void setStatus(List<Status> status) {
        this.Status = status;
    }
    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        this.Result = result;
    }

    /**
     * Inside Status the String field is also named Status, so getStatus here returns a String
     * while the outer getStatus returns the List.
     */
    public static class Status {
        private String Status;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }
    }

}
