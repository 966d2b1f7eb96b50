/*
 * Checks how ResourceBundle.getBundle resolves three candidate base names for the English locale,
 * printing each name and then its "label1" value or a stack trace.
 */
package com.ixvibex.astrax.lang;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceBundleTest extends ListResourceBundle {

  @Override
  protected Object[][] getContents() {
    return new Object[][] {
    };
  }
  
  public static void main(String[] args){
    Locale localeEN = new Locale("en");
    String[] baseNames = new String[3];
    baseNames[0] = "com/ixvibex/astrax/lang/GUI";
    baseNames[1] = "GUI";
    baseNames[2] = "resources";
    for(String baseName : baseNames){
      try{
        System.out.println(baseName);
        ResourceBundle localeGUI = ResourceBundle.getBundle(baseName, localeEN);
        System.out.println(localeGUI.getString("label1"));
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }
  
}
