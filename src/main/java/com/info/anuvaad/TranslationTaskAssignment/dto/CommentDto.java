/*
 * Carries a task-status response: a Result string plus a list of TaskStatus entries, each holding
 * name, date, status, location and comments text and three int ids. The classes only store and
 * return values, with no checks or conversion.
 */
package com.info.anuvaad.TranslationTaskAssignment.dto;

import java.util.List;

public class CommentDto {
    /*
        *CommentDto class for Comment Dto
     */
    private List<TaskStatus> TaskStatus;
    private String Result;

    public List<TaskStatus> getTaskStatus() {
        return TaskStatus;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getTaskStatus.
     */
    public void setTaskStatus(List<TaskStatus> taskStatus) {
        this.TaskStatus = taskStatus;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        this.Result = result;
    }

    public static class TaskStatus {
        private String Name;
        private String StatusDate;
        private String Status;
        private String Location;
        private String Comments;
        /**
         * The three ids are primitives, so they never hold null; an id that was never set reads as
         * 0.
         */
        private int EmpId;
        private int TaskId;
        private int TaskStatusId;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getStatusDate() {
            return StatusDate;
        }

        public void setStatusDate(String statusDate) {
            this.StatusDate = statusDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String location) {
            this.Location = location;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String comments) {
            this.Comments = comments;
        }

        public int getEmpId() {
            return EmpId;
        }

        public void setEmpId(int empId) {
            this.EmpId = empId;
        }

        public int getTaskId() {
            return TaskId;
        }

        public void setTaskId(int taskId) {
            this.TaskId = taskId;
        }

        public int getTaskStatusId() {
            return TaskStatusId;
        }

        public void setTaskStatusId(int taskStatusId) {
            this.TaskStatusId = taskStatusId;
        }

    }

}
