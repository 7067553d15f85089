/*
 * Holds one contact record: name, designation, phone, email, a sequence number, an active flag and
 * a creation date kept as text. It has plain getters and setters and no validation.
 */
package com.info.anuvaad.TranslationTaskAssignment.dto;

public class ContactsDto {
    /*
     * ContactsDto class for Contact model
     */
    private int TopContactId;
    private String NameOfContact;
    private String Designation;
    private String ContactNo;
    private String EmailId;
    /**
     * SeqNo is an int, so an unset sequence number reads as 0 rather than null.
     */
    private int SeqNo;
    private boolean IsActive;
    private String CreatedDate;

    public int getTopContactId() {
        return TopContactId;
    }

    public void setTopContactId(int topContactId) {
        this.TopContactId = topContactId;
    }

    public String getNameOfContact() {
        return NameOfContact;
    }

    public void setNameOfContact(String nameOfContact) {
        this.NameOfContact = nameOfContact;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        this.Designation = designation;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        this.ContactNo = contactNo;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        this.EmailId = emailId;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(int seqNo) {
        this.SeqNo = seqNo;
    }

    /**
     * The IsActive field is exposed as isActive/setActive, which under JavaBean naming makes the
     * property "active", not "isActive". It reads false until set.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        this.CreatedDate = createdDate;
    }
}
