/*
 * Holds the addresses and SOAP operation names for two web services, one rooted at BASE_URL and
 * one at BASE_URL_TASK. For each operation there is a METHOD_NAME holding the bare operation name
 * and a SOAP_ACTION built by appending that same name to its group's root, which is also that
 * group's NAMESPACE. All fields are public static but not final, and every derived string is
 * computed once when the class initializes. Assigning a new BASE_URL or BASE_URL_TASK at run time
 * therefore leaves NAMESPACE, URL and every SOAP_ACTION holding the old root.
 */
package com.info.anuvaad.TranslationTaskAssignment.common;

public class UrlUtil {

    /**
     * Static initializers run top to bottom, so each derived field below must stay after the root
     * it reads. The root has to end with a slash: root + "GetNews" forms a path segment only
     * because that slash is already there, and without it the host and the operation name would
     * run together.
     */
    public static String BASE_URL = "http://api-main.example/";

    /**
     * The namespace is the root itself, so each SOAP_ACTION in this group equals NAMESPACE plus
     * its METHOD_NAME; for example, SOAP_ACTION_GET_NEWS is NAMESPACE + "GetNews".
     */
    public static String NAMESPACE = BASE_URL;
    /**
     * Unlike NAMESPACE, which is the bare root, this appends the .asmx service path to it.
     */
    public static String URL = BASE_URL + "TaskManagementService.asmx";
    /**
     * Upload address under the same root; it is the only entry in this group with no METHOD_NAME
     * partner.
     */
    public static String URL_Upload_START_WORKING_IMG = BASE_URL + "UploadProfileImage.ashx";


    public static String SOAP_ACTION_GET_EMPLOYEE_LOGIN = BASE_URL + "GetEmployeeLogin";
    public static String METHOD_NAME_GET_EMPLOYEE_LOGIN = "GetEmployeeLogin";


    public static String SOAP_ACTION_CHANGE_PASSWORD = BASE_URL + "ChangePassword";
    public static String METHOD_NAME_CHANGE_PASSWORD = "ChangePassword";


    public static String SOAP_ACTION_GET_TASK_MANAGEMENT = BASE_URL + "GetTaskManagement";
    public static String METHOD_NAME_GET_TASK_MANAGEMENT = "GetTaskManagement";


    /**
     * Despite GET in the field names, both strings in this pair hold the operation name
     * AddTaskMilestone.
     */
    public static String SOAP_ACTION_GET_TASK_MILESTONE = BASE_URL + "AddTaskMilestone";
    public static String METHOD_NAME_GET_TASK_MILESTONE = "AddTaskMilestone";

    public static String SOAP_ACTION_GET_EMPLOYEE_LIST = BASE_URL + "GetEmployeeList";
    public static String METHOD_NAME_GET_EMPLOYEE_LIST = "GetEmployeeList";

    public static String SOAP_ACTION_ADD_TASK_MANAGEMENT = BASE_URL + "AddTaskManagement";
    public static String METHOD_NAME_ADD_TASK_MANAGEMENT = "AddTaskManagement";


    public static String SOAP_ACTION_DELETE_TASK_MANAGEMENT = BASE_URL + "DeleteTaskManagement";
    public static String METHOD_NAME_DELETE_TASK_MANAGEMENT = "DeleteTaskManagement";

    public static String SOAP_ACTION_DELETE_TASK_MILESTONE = BASE_URL + "DeleteTaskMilestone";
    public static String METHOD_NAME_DELETE_TASK_MILESTONE = "DeleteTaskMilestone";

    public static String SOAP_ACTION_ADD_EMPLOYEE_MODEL = BASE_URL + "AddEmployeeRegistration";
    public static String METHOD_NAME_ADD_EMPLOYEE_MODEL = "AddEmployeeRegistration";

    public static String SOAP_ACTION_DELETE_EMPLOYEE = BASE_URL + "DeleteEmployee";
    public static String METHOD_NAME_DELETE_EMPLOYEE = "DeleteEmployee";


    public static String SOAP_ACTION_ADD_NEWS = BASE_URL + "AddNews";
    public static String METHOD_NAME_ADD_NEWS = "AddNews";

    public static String SOAP_ACTION_GET_NEWS = BASE_URL + "GetNews";
    public static String METHOD_NAME_GET_NEWS = "GetNews";


    public static String SOAP_ACTION_ADD_CONTACT = BASE_URL + "AddTopContact";
    public static String METHOD_NAME_ADD_CONTACT = "AddTopContact";

    public static String SOAP_ACTION_GET_CONTACT = BASE_URL + "GetTopContact";
    public static String METHOD_NAME_GET_CONTACT = "GetTopContact";

    public static String SOAP_ACTION_GET_TASK_STATUS = BASE_URL + "GetTaskStatus";
    public static String METHOD_NAME_GET_TASK_STATUS = "GetTaskStatus";

    public static String SOAP_ACTION_ADD_TASK_STATUS = BASE_URL + "AddTaskStatus";
    public static String METHOD_NAME_ADD_TASK_STATUS = "AddTaskStatus";

    public static String SOAP_ACTION_GET_STATUS = BASE_URL + "GetStatus";
    public static String METHOD_NAME_GET_STATUS = "GetStatus";

    public static String SOAP_ACTION_UPDATE_STATUS = BASE_URL + "UpdateStatus";
    public static String METHOD_NAME_UPDATE_STATUS = "UpdateStatus";


//--------------------Task Management-------------------------

    public static String BASE_URL_TASK = "http://api-task.example/";

    /**
     * The second group repeats the pattern with its own root: the namespace equals BASE_URL_TASK,
     * and every SOAP_ACTION from here down is built from it. GetTaskManagement, AddTaskManagement
     * and AddEmployeeRegistration appear in both groups. For example,
     * SOAP_ACTION_GET_TASK_MANAGEMENT and SOAP_ACTION_GET_TASKMANAGEMENT hold the same operation
     * name under different roots, so the constant chosen decides which root it carries.
     */
    public static String NAMESPACE_TASK = BASE_URL_TASK;
    public static String URL_TASK = BASE_URL_TASK + "taskmanagementservice.asmx";

    public static String SOAP_ACTION_GET_TASKMANAGEMENT = BASE_URL_TASK + "GetTaskManagement";
    public static String METHOD_NAME_GET_TASKMANAGEMENT = "GetTaskManagement";

    public static String SOAP_ACTION_ADD_TASKMANAGEMENT = BASE_URL_TASK + "AddTaskManagement";
    public static String METHOD_NAME_ADD_TASKMANAGEMENT = "AddTaskManagement";

    public static String SOAP_ACTION_GET_CATEGORY = BASE_URL_TASK + "GetCategory";
    public static String METHOD_NAME_GET_CATEGORY = "GetCategory";

    public static String SOAP_ACTION_ADD_TASK_MANAGEMENT_EMPLOYEE = BASE_URL_TASK + "AddTaskManagementEmployee";
    public static String METHOD_NAME_ADD_TASK_MANAGEMENT_EMPLOYEE = "AddTaskManagementEmployee";


    /**
     * The ADD_TASK_EMPLOYEE pair holds the operation name AddTaskCategory in both strings.
     */
    public static String SOAP_ACTION_ADD_TASK_EMPLOYEE = BASE_URL_TASK + "AddTaskCategory";
    public static String METHOD_NAME_ADD_TASK_EMPLOYEE = "AddTaskCategory";

    public static String SOAP_ACTION_DELETE_TASK_CATEGORY = BASE_URL_TASK + "DeleteTaskCategory";
    public static String METHOD_NAME_DELETE_TASK_CATEGORY = "DeleteTaskCategory";


    public static String SOAP_ACTION_GET_CATEGORY_WISE_EMPLOYEE = BASE_URL_TASK + "GetCategoryWiseEmployee";
    public static String METHOD_NAME_GET_CATEGORY_WISE_EMPLOYEE = "GetCategoryWiseEmployee";

    /**
     * The action and method fields of this pair carry different suffixes, EMPLOYEE_MASTER and
     * ASSIGN_MASTER, but both hold DeleteTMEmployeeMaster.
     */
    public static String SOAP_ACTION_DELETE_TM_EMPLOYEE_MASTER = BASE_URL_TASK + "DeleteTMEmployeeMaster";
    public static String METHOD_NAME_DELETE_TM_ASSIGN_MASTER = "DeleteTMEmployeeMaster";

    public static String SOAP_ACTION_ADD_CATEGORY_EMPLOTEEMASTER = BASE_URL_TASK + "AddCategoryEmployeeMaster";
    public static String METHOD_NAME_ADD_CATEGORY_EMPLOTEEMASTER = "AddCategoryEmployeeMaster";


    public static String SOAP_ACTION_GET_TASK_MANAGEMENT_DASHBOARD_SUMMARY = BASE_URL_TASK + "GetTaskManagementDashboardSummary";
    public static String METHOD_NAME_GET_TASK_MANAGEMENT_DASHBOARD_SUMMARY = "GetTaskManagementDashboardSummary";

    public static String SOAP_ACTION_GET_EMP_SUB_TASK_COUNT_SUMMARY = BASE_URL_TASK + "GetEmpSubTaskCountSummary";
    public static String METHOD_NAME_GET_EMP_SUB_TASK_COUNT_SUMMARY = "GetEmpSubTaskCountSummary";

    public static String SOAP_ACTION_GET_TASK_EMPLOYEE_MASTER = BASE_URL_TASK + "GetTaskEmployeeMaster";
    public static String METHOD_NAME_GET_TASK_EMPLOYEE_MASTER = "GetTaskEmployeeMaster";


    public static String SOAP_ACTION_ADD_TASK_SUB_CATEGORY_WITH_EMPLOYEE = BASE_URL_TASK + "AddTaskSubCategoryWithEmployee";
    public static String METHOD_NAME_ADD_TASK_SUB_CATEGORY_WITH_EMPLOYEE = "AddTaskSubCategoryWithEmployee";

    public static String SOAP_ACTION_DELETE_TASK_MANAGEMENT_BY_ID = BASE_URL_TASK + "DeleteTaskManagementbyId";
    public static String METHOD_NAME_DELETE_TASK_MANAGEMENT_BY_ID = "DeleteTaskManagementbyId";

    public static String SOAP_ACTION_DELETE_TASK_SUB_CATEGORY = BASE_URL_TASK + "DeleteTaskSubCategory";
    public static String METHOD_NAME_DELETE_TASK_SUB_CATEGORY = "DeleteTaskSubCategory";

    public static String SOAP_ACTION_GET_LOGIN = BASE_URL_TASK + "GetLogin";
    public static String METHOD_NAME_GET_LOGIN = "GetLogin";

    /**
     * Here the method name is declared before its action; their order does not matter, since
     * neither reads the other and both only depend on BASE_URL_TASK above.
     */
    public static String METHOD_NAME_ADD_EMPLOYEE_REGISTRATION = "AddEmployeeRegistration";
    public static String SOAP_ACTION_ADD_EMPLOYEE_REGISTRATION = BASE_URL_TASK + "AddEmployeeRegistration";


    public static String SOAP_ACTION_GET_SUB_TASK_BY_EMP_ID = BASE_URL_TASK + "GetSubTaskByEmpId";
    public static String METHOD_NAME_GET_SUB_TASK_BY_EMP_ID = "GetSubTaskByEmpId";

    public static String SOAP_ACTION_UPDATE_SUB_TASK_STATUS = BASE_URL_TASK + "UpdateSubTaskStatus";
    public static String METHOD_NAME_UPDATE_SUB_TASK_STATUS = "UpdateSubTaskStatus";

}
