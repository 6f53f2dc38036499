package com.evbefen.fyio;

import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient
  extends WebViewClient
{
  final HelpDialog dialog;

  HelpWebViewClient(HelpDialog paramHelpDialog)
  {
      this.dialog = paramHelpDialog;
  }

  /**
   * mailto links open a mail chooser addressed to the link's recipient, and every other URL loads
   * in this same WebView. Returning true keeps the WebView from navigating on its own.
   */
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
      if (paramString.startsWith("mailto:"))
      {
          MailTo localMailTo = MailTo.parse(paramString);
          Intent localIntent = new Intent("android.intent.action.SEND");
          localIntent.setType("message/rfc822");
          localIntent.putExtra("android.intent.extra.EMAIL", new String[] { localMailTo.getTo() });
          localIntent.putExtra("android.intent.extra.SUBJECT", "ForYourIrisOnly feedback");

          HelpDialog.appContext.startActivity( Intent.createChooser(localIntent, "Send feedback ..."));
      }
      else
      {
          paramWebView.loadUrl(paramString);
      }

      return true;
  }
}
