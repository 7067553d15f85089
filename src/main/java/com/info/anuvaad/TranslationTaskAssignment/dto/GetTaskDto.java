/*
 * Models a task-list response: a Result string and a list of Task entries, where each Task carries
 * its own list of Milestone entries. The outer class and both nested classes implement
 * Serializable. A filled GetTaskDto can be serialized as one object graph, provided the List
 * implementations stored in it, such as ArrayList, are serializable too. None of the classes
 * declares a serialVersionUID, so Java derives one from each class's structure, and adding or
 * removing a field changes it. All members are plain accessors with no checks, and the lists stay
 * null until their setters run.
 */
package com.info.anuvaad.TranslationTaskAssignment.dto;

import java.io.Serializable;
import java.util.List;

public class GetTaskDto implements Serializable {
    /*
     * GetTaskDto class for the task list response
     */

    private String Result;
    /**
     * The field name Task matches the nested Task class; in List<Task> the name resolves to the
     * type.
     */
    private List<Task> Task;

    public List<Task> getTask() {
        return Task;
    }

    public void setTask(List<Task> task) {
        this.Task = task;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        this.Result = result;
    }

    /**
     * Milestone keeps TaskId as an int and IsActive as a boolean, whereas Task keeps both as
     * Strings. Matching a milestone to its task needs a conversion: for Task.getTaskId() "12" and
     * Milestone.getTaskId() 12, Integer.parseInt("12") == 12 holds, while comparing them directly
     * does not.
     */
    public static class Milestone implements Serializable {
    /*
     * Milestone  class for Milestone Dto
     */

        private int MilestoneId;
        private int TaskId;
        private String MilestoneName;
        private String MilestoneDescription;
        private String StartDate;
        private String EndDate;
        private String Remarks;
        private String Status;
        private boolean IsActive;
        private String CreatedDate;

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            this.CreatedDate = createdDate;
        }

        /**
         * The accessor pair is getIsActive/setIsActive, so bean-style tools name this property
         * isActive; unset, it reads false.
         */
        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            this.IsActive = isActive;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            this.Remarks = remarks;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            this.EndDate = endDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            this.StartDate = startDate;
        }

        public String getMilestoneDescription() {
            return MilestoneDescription;
        }

        public void setMilestoneDescription(String milestoneDescription) {
            this.MilestoneDescription = milestoneDescription;
        }

        public String getMilestoneName() {
            return MilestoneName;
        }

        public void setMilestoneName(String milestoneName) {
            this.MilestoneName = milestoneName;
        }

        public int getTaskId() {
            return TaskId;
        }

        public void setTaskId(int taskId) {
            this.TaskId = taskId;
        }

        public int getMilestoneId() {
            return MilestoneId;
        }

        public void setMilestoneId(int milestoneId) {
            this.MilestoneId = milestoneId;
        }
    }

    /**
     * Every scalar field of Task is a String, including TaskId, IsActive and the dates, so values
     * are kept exactly as set, with no parsing. An unset field is null, not 0 or false.
     */
    public static class Task implements Serializable {
    /* 'Task'  class for Task data
     */

        private String UpdatedDate;
        private String UpdatedBy;
        private String CreatedDate;
        private String CreatedBy;
        private String IsActive;
        private String Status;
        private String CompletionDate;
        private String StartDate;
        private String Description;
        private String CreatedByName;
        private String TaskName;
        /**
         * EmployeeIds and AssingTo are each a single String; no code here splits or checks them.
         */
        private String EmployeeIds;
        private String AssingTo;
        private String TaskId;
        /**
         * Each Task holds its own milestone list. The field is null until setMilestone is called,
         * so code iterating it must handle null.
         */
        private List<Milestone> Milestone;

        public String getCreatedByName() {
            return CreatedByName;
        }

        public void setCreatedByName(String createdByName) {
            this.CreatedByName = createdByName;
        }

        public List<Milestone> getMilestone() {
            return Milestone;
        }

        public void setMilestone(List<Milestone> milestone) {
            this.Milestone = milestone;
        }

        public String getAssingTo() {
            return AssingTo;
        }

        public void setAssingTo(String assingTo) {
            this.AssingTo = assingTo;
        }

        public String getUpdatedBy() {
            return UpdatedBy;
        }

        /**
         * These two setters assign without this.; the parameter names differ in case from the
         * fields (updatedBy vs UpdatedBy), so the assignment still targets the field.
         */
        public void setUpdatedBy(String updatedBy) {
            UpdatedBy = updatedBy;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        public String getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(String createdBy) {
            this.CreatedBy = createdBy;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            this.CreatedDate = createdDate;
        }

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String isActive) {
            this.IsActive = isActive;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public String getCompletionDate() {
            return CompletionDate;
        }

        public void setCompletionDate(String completionDate) {
            this.CompletionDate = completionDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            this.StartDate = startDate;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public String getTaskName() {
            return TaskName;
        }

        public void setTaskName(String taskName) {
            this.TaskName = taskName;
        }

        public String getEmployeeIds() {
            return EmployeeIds;
        }

        public void setEmployeeIds(String employeeIds) {
            this.EmployeeIds = employeeIds;
        }

        public String getTaskId() {
            return TaskId;
        }

        public void setTaskId(String taskId) {
            this.TaskId = taskId;
        }

    }

}
