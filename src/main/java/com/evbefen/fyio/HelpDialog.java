/*
 * Dialog that loads a help page into a WebView, taking the URL from a string resource. Link clicks
 * go to HelpWebViewClient, and the top image gets a click listener bound to the same WebView.
 */
package com.evbefen.fyio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

public class HelpDialog
  extends Dialog
{
  /**
   * Static so HelpWebViewClient can start activities from it; each new HelpDialog overwrites it.
   */
  static Context appContext = null;
  
  public HelpDialog(Context context)
  {
    super(context);
    appContext = context;
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    setContentView(LayoutIds.help);
    WebView webView = (WebView)findViewById(ViewIds.helpView);
    webView.setWebViewClient(new HelpWebViewClient(this));
    
    ImageView topImage = (ImageView)findViewById(ViewIds.img_top);
    topImage.setOnClickListener(new HelpScrollClickListener(this, webView));

    String helpFilePath = appContext.getResources().getString(StringResources.help_file_path);
    webView.loadUrl(helpFilePath);
  }
}
