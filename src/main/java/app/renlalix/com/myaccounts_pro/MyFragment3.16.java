/*
 * Builds a PDF report of the non-zero account balances in one category on a background thread,
 * then opens it in a viewer or hands it to the share flow. The fragment's fields act as the
 * report's inputs: category number and name, search text, the date-range flag and bounds, and the
 * view-or-share switch. The inner task reads them, picks one of eight database query pairs and
 * fills a four-column table. It adds an optional date-range line, the table and a total footer,
 * and writes the file. onPreExecute shows a blocking dialog, doInBackground assigns the output
 * file and writes it, and onPostExecute turns that file into a URI and dismisses the dialog.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Application.SessionInfo;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;
import app.renlalix.com.myaccounts_pro.Data.AccountItem;
import app.renlalix.com.myaccounts_pro.Data.Balance;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Observer;

/**
 * Holds the report inputs that the inner task reads; they must be set before the task is executed,
 * because doInBackground reads them only once it is running.
 */
public class MyFragment3 extends Fragment implements Observer {

    /**
     * Not read by the report task; the report's totals go into rp_balance instead.
     */
    Balance balance;
    /**
     * Used both in the PDF header title and, after sanitizing, as the start of the output file
     * name.
     */
    String catName;
    /**
     * Category key passed to every list and summary query below.
     */
    int catNo;
    /**
     * Font for the total amount cell in the footer; it must be set before the task runs, since the
     * footer cell uses it directly.
     */
    Font f_total  ;
    /**
     * Source of both the account rows and the summary balance for the report.
     */
    SQLdataHelper mysqlHelper;
    ProgressDialog progress ;
    /**
     * Overwritten on every report run by whichever summary query the filters select; its credit
     * plus debit gives the footer total.
     */
    Balance rp_balance;
    /**
     * Background of the footer total when the total is negative, which the report labels as
     * credit.
     */
    BaseColor total_b_green ;
    /**
     * Background of the footer total when the total is positive, which the report labels as debit.
     */
    BaseColor total_b_red ;

    // 1 opens the PDF, anything else shares it
    int export_pdf_type = 1;
    // search query- if any- used for pdf report
    String searchText = "";
    /**
     * Start and end bounds of the report period; the queries and the date-range line use them only
     * when rep_with_date is true.
     */
    String rp_sdate = null ;
    String rp_edate = null ;
    /**
     * When true, every query is given the date bounds, and a "from ... to ..." line is printed
     * above the table.
     */
    boolean rep_with_date = false ;


    /**
     * Generates the PDF into fl and then views or shares it; it always returns null, so the
     * outcome is carried by fl and the export_pdf_type field.
     */
    private class PostTaskMainPDF2 extends AsyncTask<String, Integer, String> {

       //PDF file
        File fl;
        /**
         * Dialog shown for the length of one run; created in onPreExecute and dismissed in
         * onPostExecute or in the error path.
         */
        ProgressDialog progress;

        @Override
        protected String doInBackground(String... strings) {
            String param = strings[0];
            Log.e("700990785", "PostTask2 is Running");
            //generate PDF Report
            try {
                // Initialize the listener
                FinalHeaderFooterPageEvent event = null;
                // The header title includes the currency name only in multi-currency mode, giving
                // for example total balance, then category, then currency, joined by dashes.
                if( SharedPrefrenceManager.getCurrencySetting(getActivity()) )
                     event = new FinalHeaderFooterPageEvent(getString(R.string.total_balance)+"-"+catName+"-"+getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                else
                    event = new FinalHeaderFooterPageEvent(getString(R.string.total_balance)+"-"+catName);

                // The top margin is the event's table height plus 20 points, so body content
                // starts below the header area; left and right margins are 36 and the bottom
                // margin is 60.
                Document doc = new Document(PageSize.A4, 36, 36, event.getTableHeight()+20, 60);
                // Reports go into the app folder at the external storage root; the folder is
                // created if it does not exist yet.
                String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+
                        "/" + Constants.APP_FOLDER;                 //FolderName on specified location
                File folder = new File(extStorageDirectory);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                Log.d("PDFCreator", "PDF Path: " + extStorageDirectory );
                // The name has no date or counter in it, so a new report for the same category
                // (and currency) reuses the same path and FileOutputStream truncates the earlier
                // file.
                String catName_fileName = sanitizeFilename(catName) ;
                String fileName  ;
                if( SharedPrefrenceManager.getCurrencySetting(getActivity()) )
                    fileName = catName_fileName +"-"+getString(R.string.total_balance)+"-"+ getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");
                else
                    fileName = catName_fileName +"-"+getString(R.string.total_balance);

                //create pdf file object
                fl = new File(folder + "/" + fileName + ".pdf");
                // The writer is bound to doc, and the page event is registered before doc.open so
                // that it applies from the first page on.
                PdfWriter writer = PdfWriter.getInstance(doc,
                        new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(event);


                //create font
                Font f_titel = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.BOLDITALIC);
                f_titel.setColor(BaseColor.BLUE);
                Font f_heading = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12);
                f_heading.setColor(BaseColor.BLACK);

                // TABLE
                PdfPTable table = new PdfPTable(4);
                table.setWidthPercentage(100); // Width 100%
                table.setPaddingTop(50);
                table.setTotalWidth(new float[]{180, 143, 100 , 100});
                table.setLockedWidth(true);
                table.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2);
                table.getDefaultCell().setPaddingBottom(2);

                // set table header
                PdfPCell[] cells = new PdfPCell[4];
                cells[0] = new PdfPCell(
                        new Phrase(getString(R.string.account_name),f_titel));
                cells[0].setPaddingTop(7);
                cells[0].setPaddingBottom(7);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[0]);

                cells[1] = new PdfPCell(new Phrase(getString(R.string.balance_str),f_titel));
                cells[1].setPaddingTop(7);
                cells[1].setPaddingBottom(7);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase(getString(R.string.account_type),f_titel));
                cells[2].setPaddingTop(7);
                cells[2].setPaddingBottom(7);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[2]);

                cells[3] = new PdfPCell(new Phrase(getString(R.string.date_report),f_titel));
                cells[3].setPaddingTop(7);
                cells[3].setPaddingBottom(7);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[3]);

                //set this row which will repeat on every page.
                table.setHeaderRows(1);
                table.setWidthPercentage(100);

                PdfPCell cells2[] = null;
                // read accounts list
                ArrayList<AccountItem> itemsList = new ArrayList<>();
                // Three independent choices (search text present, multi-currency setting, date
                // range) select one of eight branches. Each branch fetches the row list and the
                // summary balance with the same category, currency, dates and search arguments,
                // and the row order comes from getOrderType_rpt.
                if( searchText != null && searchText.length() >0  ){
                    //if there is search query we must run appropriate query
                    if( SharedPrefrenceManager.getCurrencySetting(getActivity()) ){ // multi currency
                        if( !rep_with_date ){
                            //display all report depending on nothing
                            itemsList = mysqlHelper.getAccountsList_Category_withSearch2(catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText);
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo,rp_sdate,rp_edate,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText);
                            itemsList = mysqlHelper.getAccountsList_Category_withSeacrh2(catNo, rp_sdate, rp_edate,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                    else{ // single currency
                        if( !rep_with_date ){
                            // display all report depending on nothing
                            itemsList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo,searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo,searchText);
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, rp_sdate, rp_edate,searchText);
                            itemsList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo, rp_sdate, rp_edate,searchText,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                }
                else{// if no search query was directed then run related query
                    if( SharedPrefrenceManager.getCurrencySetting(getActivity()) ){// if multi currency
                        if( !rep_with_date ) { // display all depending on nothing
                            //used for multi currency report
                            itemsList = mysqlHelper.getAccountsList_Category2( catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo, rp_sdate,  rp_edate ,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                            itemsList = mysqlHelper.getAccountsList_Category2( catNo, rp_sdate,  rp_edate ,getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                    else{// if single currency
                        if( !rep_with_date ) {// display all
                            itemsList = mysqlHelper.getAccountsList_Category4( catNo,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo);
                        }
                        else{
                            rp_balance = mysqlHelper.getSummaryBalance2( catNo, rp_sdate, rp_edate);
                            itemsList = mysqlHelper.getAccountsList_Category4(catNo, rp_sdate, rp_edate,Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()) );//all items
                        }
                    }
                }

                // One slot per fetched item plus one; each row reuses slot counter-1 for all four
                // of its cells, and the table keeps the cells once they are added.
                int myItemsCount =itemsList.size()+1 ;
                cells2 = new PdfPCell[ myItemsCount];

                int counter = 0;
                //foreach account row we must fill table
                for (AccountItem myitem : itemsList) {
                    String accName = myitem.getAccount_name();

                    // check debit and credit amounts
                    double amount = myitem.getBalance() ;

                    // Zero balances produce no row and do not advance counter, so the table can
                    // have fewer rows than itemsList.
                    if (amount == 0)        // skip zero amounts
                        continue;
                    // The sign only chooses the type label below, and the balance column always
                    // shows the magnitude: a balance of -250 prints 250 with the credit phrase,
                    // and 250 prints 250 with the debit phrase.
                    if( amount < 0 )
                        amount = ( -1*amount );

                    removeSicentificNumberFormat( amount );
                    myitem.getDetails();

                    counter++  ;

                    // set account name cell styles
                    cells2[counter-1] = new PdfPCell(new Phrase( accName ,
                            f_heading ));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_LEFT);
                    cells2[counter-1].setPaddingRight(5);
                    table.addCell(cells2[counter-1]);

                    // set balance cell styles
                    cells2[counter-1] = new PdfPCell(new Phrase(getFormatedNumber( Double.valueOf( amount ) )
                            , f_heading));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells2[counter-1]);

                    // set balance type cell styles
                    if( myitem.getBalance() < 0 )
                        cells2[counter-1] = new PdfPCell(new Phrase(getCreditPhrase(),f_heading));
                    else
                        cells2[counter-1] = new PdfPCell(new Phrase(getDebitPhrase(),f_heading));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells2[counter-1]);


                    int index = myitem.getTrans_date().indexOf( ' ' ) ;

                    String TDATE = myitem.getTrans_date();

                    // The stored transaction date is shortened by getFormatedDate_short2 before it
                    // is printed.
                    cells2[counter-1] = new PdfPCell(new Phrase( getFormatedDate_short2(TDATE) , f_heading));
                    cells2[counter-1].setPaddingTop(7);
                    cells2[counter-1].setPaddingBottom(7);
                    cells2[counter-1].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells2[counter-1]);
                }
                //end of filling the table

                // open the pdf object
                doc.open();
                // The document is opened only after the table is fully built in memory, and every
                // doc.add call comes after this open.
                Font f_h1 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14,1);
                f_h1.setColor(BaseColor.BLUE);

                // The optional single-column line showing the report period is added before the
                // main table, so it appears above it.
                if ( rep_with_date ){
                    PdfPTable table2 = new PdfPTable(1);
                    table2.setWidthPercentage(100); // Width 100%
                    // Set Column widths
                    table2.setTotalWidth(new float[]{1});

                    table2.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                    cells = new PdfPCell[1];
                    cells[0] = new PdfPCell(new Phrase( getString(R.string.date_from_report)+ rp_sdate +getString(R.string.date_to_report) + rp_edate , f_h1));
                    cells[0].setPaddingTop(10);
                    cells[0].setPaddingBottom(10);
                    cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table2.addCell(cells[0]);
                    doc.add(table2);
                }

                //add the table to the pdf file
                doc.add(table);
                // CALC THE TOTAL BALACNE
                double credit  = rp_balance.getCredit() ;
                // The footer total is credit plus debit, and its sign picks the label and color.
                // For example, credit -500 and debit 300 give a total of -200, which shows 200
                // with "Balance - " plus the credit phrase on the green background.
                double debit  = rp_balance.getDebit() ;

                double total = credit + debit ;
                // absolute value shown in the footer; the sign of total picks the color
                double shownTotal = total ;
                String ftotal = "";
                if (total < 0) {
                    shownTotal = total * -1 ;
                    ftotal = "Balance - " + getCreditPhrase();
                }
                else if ( total > 0 )
                    ftotal = "Balance - " + getDebitPhrase();
                else ftotal = "Balance" ;

                // set table footer
                PdfPTable table1 = new PdfPTable(4);
                table1.setWidthPercentage(100); // Width 100%
                table1.setPaddingTop(50);
                table1.setWidthPercentage(100);
                table1.setTotalWidth(new float[]{180, 143, 100 , 100});
                table1.setLockedWidth(true);
                table1.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                table1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table1.getDefaultCell().setPaddingTop(2);
                table1.getDefaultCell().setPaddingBottom(2);

                cells2 = new PdfPCell[4];
                cells2[0] = new PdfPCell(new Phrase(ftotal,f_titel));
                cells2[0].setPaddingTop(7);
                cells2[0].setPaddingBottom(7);
                cells2[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table1.addCell(cells2[0]);

                // In multi-currency mode the currency name passed in the arguments is appended
                // after the formatted total.
                if( SharedPrefrenceManager.getCurrencySetting(getActivity()) ) // multi currency
                    cells2[1] = new PdfPCell(new Phrase(getFormatedNumber( shownTotal )+" " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"),f_total));
                else  // single currency
                    cells2[1] = new PdfPCell(new Phrase(getFormatedNumber( shownTotal ) ,f_total));

                // A total of exactly zero gets the plain "Balance" label and no background color.
                if( total < 0 )
                    cells2[1].setBackgroundColor(total_b_green);
                else if( total > 0 )
                    cells2[1].setBackgroundColor(total_b_red);

                cells2[1].setPaddingTop(7);
                cells2[1].setPaddingBottom(7);
                cells2[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                table1.addCell(cells2[1]);

                // The two empty, borderless cells fill out the four-column row so the footer row
                // is complete.
                cells2[2] = new PdfPCell(new Phrase(""));
                cells2[2].setBorder(Rectangle.NO_BORDER);
                table1.addCell(cells2[2]);
                cells2[3] = new PdfPCell(new Phrase(""));
                cells2[3].setBorder(Rectangle.NO_BORDER);
                table1.addCell(cells2[3]);

                //add the table to the pdf file
                doc.add(table1);

                // set table footer end----------------------------------------
                doc.close();

            } catch (Exception e) {
                // Any failure while querying or writing is logged and the dialog is dismissed; the
                // method still returns null, so onPostExecute runs next.
                Log.d("xxxxxxx", e.getMessage());
                progress.dismiss();
            }
            return null ;
        }

        /**
         * Nothing is cleaned up on cancel; the dialog and any partly written file are left as they
         * are.
         */
        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, and only here is the finished file
            // handed to another app.
            super.onPostExecute(result);
            try{
                // If the background step failed before fl was assigned, fl is null here, and the
                // resulting exception is handled by the generic catch below.
                if ( fl.exists() ) {
                    Log.e("700990", "file found");
                }
                // based on pdf display ot share integent
                if( export_pdf_type == 1 ) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri ;
                    // Below API 24 a file URI is used directly; from API 24 on, FileProvider
                    // builds a content URI whose authority is the package name, so a provider with
                    // that authority must cover the reports folder.
                    if (Build.VERSION.SDK_INT < 24)
                        fileUri = Uri.fromFile(fl);
                    else
                        fileUri = FileProvider.getUriForFile( getContext(),
                                getContext().getPackageName(),
                                fl );
                    intent.setDataAndType(fileUri, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets
                    // the viewer open the content URI.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");

                    // The viewer is started only if some installed app resolves the intent;
                    // otherwise a toast reports that no PDF reader exists.
                    if (intent.resolveActivity( SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage(getString(R.string.no_pdf_reader));
                    }
                }
                else{
                    //IF WE SHARING THE REPORT
                    Uri fileUri ;
                    // Same URI choice as the view path, so sharing works on both older and newer
                    // API levels.
                    if (Build.VERSION.SDK_INT < 24)
                        fileUri = Uri.fromFile(fl);
                    else
                        fileUri = FileProvider.getUriForFile( getContext(),
                                getContext().getPackageName(),
                                fl );
                    shareReport( fileUri );
                }
            }
            catch (ActivityNotFoundException e) {
                Log.e("700990","Excep:"+ e.getMessage());
                progress.dismiss();
            }
            catch( Exception ex ){
                Log.e("700990","Excep2:"+ ex.getMessage());
                progress.dismiss();
            }
            // Reached on every path out of the try block, so the dialog is always closed when the
            // task finishes normally.
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // fl is cleared at the start of each run; it is only set once doInBackground has built
            // the output path.
            fl=null;
            //show progress dialog
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            String data;
            // A value of 0 is logged as the start of the task; any other value is logged as a loop
            // counter.
            if (progress[0] == 0) {
                data = " while Asyn is started";
            } else {
                data = "foreach is started: " + progress[0] ;
            }
            Log.e("700990", data);
        }


    }

}
