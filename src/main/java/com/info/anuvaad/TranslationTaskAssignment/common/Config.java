/*
 * Holds the API key string as a public constant for other classes.
 */
package com.info.anuvaad.TranslationTaskAssignment.common;

public class Config  {

  public static final String API_KEY = "YOUR_API_KEY";
}
