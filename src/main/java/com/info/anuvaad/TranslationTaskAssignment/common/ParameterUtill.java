/*
 * Holds string constants whose values repeat their own field names, for other classes to use as
 * keys. Keys are case-sensitive, so pairs such as password and Password, or Comment and Comments,
 * are different keys.
 */
package com.info.anuvaad.TranslationTaskAssignment.common;

public class ParameterUtill 
{
	/**
	 * password, oldpassword and newpassword are lower case, while Password further down is
	 * capitalised. Pick by exact spelling, because the values differ.
	 */
	public static final String password = "password";
	public static final String oldpassword = "oldpassword";
	/**
	 * Inside this class the field Long obscures java.lang.Long in expressions. Code written here
	 * must use java.lang.Long to reach the wrapper type.
	 */
	public static final String Long = "Long";
	public static final String Lat = "Lat";
	public static final String newpassword = "newpassword";
	public static final String username = "username";
	public static final String Name = "Name";
	public static final String ContactNo = "ContactNo";
	public static final String Location = "Location";
	public static final String Status = "Status";
	public static final String Type = "Type";
	public static final String Title = "Title";
	public static final String Description = "Description";
	public static final String Comments = "Comments";
	public static final String EmailId = "EmailId";
	public static final String TopContactId = "TopContactId";
	public static final String EmpId = "EmpId";
	/**
	 * EmpId, EmployeeId, TMEmpId, AssignByEmpId, TMAssignEmpId, AdminEmployeeId and
	 * SupervisorEmployeeId are separate keys. Each has different text, so they cannot stand in for
	 * one another.
	 */
	public static final String EmployeeId = "EmployeeId";
	public static final String CommonId = "CommonId";
	public static final String CategoryId = "CategoryId";
	public static final String SubCategoryId = "SubCategoryId";
	public static final String NewsId = "NewsId";
	/**
	 * Constants ending in Dc or Model also hold the same text as their names. Changing a value
	 * changes the key every caller uses, while renaming only the field does not.
	 */
	public static final String AddEmpMasterDc = "AddEmpMasterDc";
	public static final String AddEmpDc = "AddEmpDc";
	public static final String EmployeeModel ="EmployeeModel";
	public static final String NewsModel = "NewsModel";
	public static final String TopContactModel = "TopContactModel";
	public static final String RealTimePhotos = "RealTimePhotos";
	public static final String AddTaskDc = "AddTaskDc";
	public static final String Comment = "Comment";
	public static final String AssignByEmpId = "AssignByEmpId";
	public static final String TMEmpId = "TMEmpId";
	public static final String TaskManagementModel = "TaskManagementModel";
	public static final String TaskStatusModel = "TaskStatusModel";
	public static final String TaskManagementId = "TaskManagementId";
	public static final String SubTaskManagementId = "SubTaskManagementId";
	/**
	 * DueDate, StartDate, EndDate, PublishedDate and StatusDate are only key names; no date format
	 * is attached to them here.
	 */
	public static final String DueDate ="DueDate";
	public static final String SearchJson = "SearchJson";
	public static final String TaskMilestoneModel ="TaskMilestoneModel";
	public static final String MilestoneId = "MilestoneId";
	public static final String TMAssignEmpId = "TMAssignEmpId";
	public static final String ProjectId = "ProjectId";
	public static final String ProjectStatusId ="ProjectStatusId";
	public static final String Password = "Password";
	public static final String Designation = "Designation";
	public static final String MobileNo ="MobileNo";
	public static final String ImeiNo = "ImeiNo";
	public static final String UserName = "UserName";
	public static final String ProfileImage = "ProfileImage";
	public static final String PublishedDate ="PublishedDate";
	public static final String IsActive = "IsActive";
	public static final String SplashScreen="SplashScreen";
	public static final String SeqNo = "SeqNo";
	public static final String AdminNotes = "AdminNotes";
	public static final String SupervisorNotes = "SupervisorNotes";
	public static final String SubMilestoneId = "SubMilestoneId";
	public static final String AdminEmployeeId = "AdminEmployeeId";
	public static final String SupervisorEmployeeId="SupervisorEmployeeId";
	/**
	 * UpToDateQuantity is a plain key string, and nothing here constrains the value stored under
	 * it.
	 */
	public static final String UpToDateQuantity="UpToDateQuantity";
	public static final String Remarks ="Remarks";
	public static final String EndDate = "EndDate";
	public static final String StartDate = "StartDate";
	public static final String NameOfContact = "NameOfContact";
	public static final String Role = "Role";
	public static final String TaskCategoryName = "TaskCategoryName";
	public static final String TaskCategoryId = "TaskCategoryId";
	public static final String TaskSubCategoryId = "TaskSubCategoryId";
    public static final String TaskId = "TaskId";
    public static final String StatusDate = "StatusDate";
    public static final String TaskSubCategoryName = "TaskSubCategoryName";

}
