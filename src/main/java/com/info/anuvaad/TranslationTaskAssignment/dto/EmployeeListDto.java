/*
 * Carries an employee-list response: a Result string plus a list of EmployeeList entries, each
 * holding one employee's profile, contact, role and audit fields. The outer and nested classes
 * only store and hand back values; nothing is copied, checked or converted. The list stays null
 * until setEmployeeList is called.
 */
package com.info.anuvaad.TranslationTaskAssignment.dto;

import java.util.List;

public class EmployeeListDto {
    /*
        *EmployeeListDto class for Employee List
     */
    private List<EmployeeList> EmployeeList;
    private String Result;

    public List<EmployeeList> getEmployeeList() {
        return EmployeeList;
    }

    /**
     * Keeps the caller's list reference as is, so changes to that list after this call are visible
     * through getEmployeeList.
     */
    public void setEmployeeList(List<EmployeeList> employeeList) {
        this.EmployeeList = employeeList;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        this.Result = result;
    }

    /**
     * Every value here is a String apart from EmpId, an int that is 0 when unset, and IsActive, a
     * boolean that is false when unset. Dates such as CreatedDate and UpdatedDate are therefore
     * held as unparsed text, and any code needing them as dates has to parse them itself.
     */
    public static class EmployeeList {
        private String UpdatedDate;
        private String Password;
        private String ProfileImage;
        private String UpdatedBy;
        private String CreatedDate;
        private String CreatedBy;
        private String EmpType;
        private String Name;
        private String Address;
        private String Role;
        private String EmailId;
        private String Designation;
        private String MobileNo;
        private int EmpId;
        private boolean IsActive;

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.UpdatedDate = updatedDate;
        }

        public String getUpdatedBy() {
            return UpdatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.UpdatedBy = updatedBy;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            this.CreatedDate = createdDate;
        }

        public String getCreatedBy() {
            return CreatedBy;
        }

        public void setCreatedBy(String createdBy) {
            this.CreatedBy = createdBy;
        }

        /**
         * The boolean accessors are getIsActive/setIsActive rather than isActive/setActive as in
         * ContactsDto and GetNewsDto. Bean-style tools therefore name this property isActive, so
         * code written against the other classes' "active" property will not find it here.
         */
        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            this.IsActive = isActive;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public void setProfileImage(String profileImage) {
            this.ProfileImage = profileImage;
        }

        public String getRole() {
            return Role;
        }

        public void setRole(String role) {
            this.Role = role;
        }

        public String getEmpType() {
            return EmpType;
        }

        public void setEmpType(String empType) {
            this.EmpType = empType;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            this.Password = password;
        }

        public String getEmailId() {
            return EmailId;
        }

        public void setEmailId(String emailId) {
            this.EmailId = emailId;
        }

        public String getDesignation() {
            return Designation;
        }

        public void setDesignation(String designation) {
            this.Designation = designation;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.MobileNo = mobileNo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public int getEmpId() {
            return EmpId;
        }

        public void setEmpId(int empId) {
            this.EmpId = empId;
        }

    }
}
