/*
 * Builds a PDF report of one category's monthly totals on a background thread, then either opens
 * it in a PDF viewer or hands it to shareReport. The fragment fields (category number and name,
 * search text, optional date range, export type, total colours and font) are set before a task
 * runs and are read by it, together with the currency setting and the fragment arguments.
 * onPreExecute shows a blocking progress dialog. doInBackground picks the account query, lays out
 * a four-column table, an optional date banner and a summary row, and keeps the written file in
 * fl. onPostExecute turns fl into a Uri, then opens or shares it and dismisses the dialog.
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
import app.renlalix.com.myaccounts_pro.Data.Constants;
import app.renlalix.com.myaccounts_pro.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observer;

/**
 * Fragment whose fields hold the report parameters that the inner AsyncTask classes read while
 * they build and deliver the PDF.
 */
public class MyFragment3 extends Fragment implements Observer {

    /**
     * Category id passed to every account query in doInBackground.
     */
    int catNo;
    /**
     * Category name used in the page title and, after sanitizeFilename, in the PDF file name.
     */
    String catName;
    /**
     * Source of the account rows, called from the background thread; it must be set before a
     * report task is executed.
     */
    SQLdataHelper mysqlHelper;
    ProgressDialog progress;

    /**
     * Background colour of the summary total cell when the net balance is negative; total_b_red is
     * used when it is positive, and no colour is set when it is exactly zero.
     */
    BaseColor total_b_green;
    BaseColor total_b_red;

    /**
     * Font for the summary total cell; the total Phrase is built with it directly.
     */
    Font f_total;
    /**
     * 1 opens the finished PDF in a viewer; any other value passes it to shareReport instead.
     */
    int export_pdf_type = 1;

    /**
     * A non-null, non-empty value switches every query to its _withSearch variant; null or ""
     * means no text filter.
     */
    String searchText = "";
    String rp_sdate = null;
    String rp_edate = null;
    /**
     * When true, the queries take rp_sdate and rp_edate as a range, and a banner showing both
     * dates is placed above the table.
     */
    boolean rep_with_date = false;

    /**
     * Generates the monthly totals PDF off the UI thread and, back on the UI thread, opens or
     * shares it; the three callbacks run in the AsyncTask order onPreExecute, doInBackground,
     * onPostExecute.
     */
    private class PostTaskMonthlyPDF extends AsyncTask<String, Integer, String> {

        /**
         * Written by doInBackground and read by onPostExecute; it is reset to null in
         * onPreExecute, so it stays null if generation fails before the file object is created.
         */
        File fl;

        /**
         * This dialog belongs to the task and shadows the fragment field of the same name;
         * onPostExecute dismisses this one.
         */
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            fl = null;
            // Created and shown on the UI thread before the background work starts, so the user
            // cannot interact with the fragment while the file is written.
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();

            Log.e("700990785", "PostTask2 onPreExecute ");

        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread even when doInBackground hit an exception, because that method
            // catches everything and still returns.
            super.onPostExecute(s);


            // If doInBackground failed before assigning fl, fl is null here and this call throws;
            // the general catch below logs it and dismisses the dialog.
            try {
                if (fl.exists())
                    Log.e("700990", "file found");

                if (export_pdf_type == 1) {
                    //open an Intent to tell the system that you need to open a specific pdf reader
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri pdfUri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        pdfUri = Uri.fromFile(fl);
                    } else {
                        pdfUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    intent.setDataAndType(pdfUri, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets
                    // the viewer open the content Uri without holding storage permission.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Log.e("700990", "bbbbbbbb2");

                    // resolveActivity returns null when no installed app handles application/pdf;
                    // a toast is shown instead of letting startActivity throw.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null)
                        startActivity(intent);
                    else
                        showToastMessage(getString(R.string.no_pdf_reader));

                } else {

                    // The same Uri choice as above, used for sharing instead of viewing.
                    Uri path;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        path = Uri.fromFile(fl);
                    } else {
                        path = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    shareReport(path);

                }
            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e) {
                Log.e("700990", "Excep2:" + e.getMessage());
                progress.dismiss();
            }
            // Runs on every path, including after either catch, so the dialog never stays on
            // screen.
            progress.dismiss();

        }

        /**
         * Builds the whole PDF and always returns null; any exception (font loading, file
         * creation, query, an unknown order type) is logged and ends the work, leaving fl pointing
         * at a missing or partial file.
         */
        @Override
        protected String doInBackground(String... location) {
            String report_path = location[0];
            Log.e("700990785", "PostTask2 is Running");

            //prepare the fonts:
            Font f = null;


            try {

                // Identity-H with embedding enabled writes the TrueType glyphs into the PDF, so
                // non-Latin account names and labels render. The font is bold, 12 pt.
                f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.BOLD);
                // Red bold font. Below, it is applied to positive balances.
                f.setColor(new BaseColor(183, 12, 10));
                Font t_styleCredit = f;

                Font f2 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.BOLD);
                // Green bold font. Below, it is applied to negative balances.
                f2.setColor(new BaseColor(16, 135, 7));
                Font t_styleDebit = f2;

                FinalHeaderFooterPageEvent finalHeaderFooterPageEvent = null;

                // With the currency setting on, the page title also carries the currency name
                // taken from the fragment arguments.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    finalHeaderFooterPageEvent = new FinalHeaderFooterPageEvent(
                            getString(R.string.total_of_amounts_monthly_basis) + " - " +
                            catName + " - " +
                            getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));

                } else {
                    finalHeaderFooterPageEvent = new
                            FinalHeaderFooterPageEvent(
                            getString(R.string.total_of_amounts_monthly_basis) + " - " +
                            catName);
                }



                // The top margin reserves the height the page event reports for its header table
                // plus 20 points, so body content starts below that area on every page.
                float topMargin = finalHeaderFooterPageEvent.getTableHeight() + 20;

                // A4 is 595 × 842 points. Margins are 36 left and right, the computed top margin,
                // and 60 at the bottom.
                Document document = new Document(PageSize.A4, 36, 36, topMargin, 60);

                // Location to save PDF
                String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File file = new File(directory_path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                Log.d("PDFCreator", "PDF Path: " + directory_path);

                String mFilename, sanitizedName = MyFragment3.sanitizeFilename(catName);

                // the currency name is added to the file name when the currency setting is on
                if (SharedPrefrenceManager.getCurrencySetting(getActivity()) ) {

                    // The file name is "<sanitized category> - <title>-<currency name>" plus
                    // ".pdf". A fixed name means a new export of the same category and currency
                    // overwrites the earlier file, since FileOutputStream truncates it.
                    mFilename = sanitizedName + " - "+getString(R.string.total_of_amounts_monthly_basis)+"-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

                } else {

                    mFilename = sanitizedName + " - "+getString(R.string.total_of_amounts_monthly_basis);

                }


                fl = new File(file + "/" + mFilename + ".pdf");
                // The writer must be attached before document.open(), and the page event is
                // registered before opening, so the header and footer apply from the first page.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent( finalHeaderFooterPageEvent );

                Font f_month_year_rpt_header_f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15.0f, Font.BOLDITALIC);
                f_month_year_rpt_header_f.setColor( BaseColor.BLUE);

                Font f_month_year_rpt_body_f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f);
                f_month_year_rpt_body_f.setColor(BaseColor.BLACK);


                PdfPTable datatable = new PdfPTable(4);
                // Next we set the size of the table
                datatable.setWidthPercentage(100);//%
                datatable.setPaddingTop(50f);


                // The widths sum to 138 + 140 + 95 + 150 = 523 points, exactly the A4 width of 595
                // minus the two 36-point margins.
                float[] columnWidths = {118f + 20f, 140f, 95f, 135f + 15f};
                // With the width locked, iText uses these absolute widths and ignores the
                // percentage set above.
                datatable.setTotalWidth(columnWidths);// MUST HAVE THIS Line
                datatable.setLockedWidth(true); // MUST HAVE THIS Line
                datatable.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                // These defaults affect only cells that addCell builds from a Phrase or String;
                // each PdfPCell added below carries its own padding and alignment.
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                // here's the padding
                datatable.getDefaultCell().setPaddingTop(2f);
                datatable.getDefaultCell().setPaddingBottom(2f);


                // Header row: four light-grey cells in the bold italic blue 15 pt font, added left
                // to right to fill the four columns.
                PdfPCell[] cells = new PdfPCell[4];

                Phrase monthYearPhrase= new Phrase(getString(R.string.month_report), f_month_year_rpt_header_f);
                cells[0] = new PdfPCell(monthYearPhrase);
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);

                //next add it to the table.
                datatable.addCell(cells[0]);

                Phrase amntPhrase= new Phrase(getString(R.string.amnt_str), f_month_year_rpt_header_f);
                cells[1] = new PdfPCell(amntPhrase);
                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cells[1]);


                Phrase accountTypePhrase= new Phrase(getString(R.string.account_type), f_month_year_rpt_header_f);
                cells[2] = new PdfPCell(accountTypePhrase);
                cells[2].setPaddingTop(7f);
                cells[2].setPaddingBottom(7f);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cells[2]);

                Phrase balancePhrase= new Phrase(getString(R.string.balance_str), f_month_year_rpt_header_f);
                cells[3] = new PdfPCell(balancePhrase);
                cells[3].setPaddingTop(7f);
                cells[3].setPaddingBottom(7f);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                datatable.addCell(cells[3]);


                // Marks the first row as a header, so iText repeats it at the top of every page
                // the table spans.
                datatable.setHeaderRows(1);

                datatable.setWidthPercentage(100); // Width 100%

                ArrayList<AccountItem> alist_oneCatAccounts = new ArrayList<>();

                // Picks one of eight queries from three switches: search text present, currency
                // setting on, date range on. For example, search "rent", currency on and no range
                // calls the withSearch overload with catNo, the currency id from the arguments and
                // "rent".
                if (searchText != null && searchText.length() > 0) {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);

                        }
                    } else {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, searchText);

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, searchText);

                        }
                    }
                } else {

                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        }
                    } else {
                        if (!rep_with_date) {

                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo);

                        } else {
                            alist_oneCatAccounts = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate);

                        }
                    }
                }


                // Sized one larger than the row count, and only one slot per row is used, since
                // cellcount moves once per row.
                PdfPCell[] cellsData = new PdfPCell[alist_oneCatAccounts.size()+1];
                int cellcount = 0;

                // The order name is turned into the enum with valueOf, which throws for an unknown
                // name; for DATE_DEC the rows are reversed from the order the helper returned.
                if (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    Collections.reverse(alist_oneCatAccounts);
                }


                // catNet_balance accumulates the signed amounts of all rows. catTotal_absParam
                // receives its absolute value after the loop.
                double catNet_balance=0;
                double catTotal_absParam=0;

                Iterator<AccountItem> iter_accounts =alist_oneCatAccounts.iterator();

                while(iter_accounts.hasNext()) {

                    AccountItem currentItem = iter_accounts.next();

                    String currentItemIcon = currentItem.getAccount_name();
                    double currentItemBorder = currentItem.getAmount();//amount
                    // Sums the signed amount, so credits (negative) and debits (positive) cancel
                    // in the net balance.
                    catNet_balance = catNet_balance + currentItemBorder;

                    double currentItemAmount = currentItem.getAmount();
                    int currentItemRatio = currentItemAmount < 0 ? -1 : currentItemAmount == 0 ? 0 : 1;

                    removeSicentificNumberFormat(removeMines(currentItemBorder));
                    String labelTabCell= currentItem.getDetails();

                    // every cell of the current row goes through the same slot
                    cellsData[cellcount] = new PdfPCell(new Phrase(currentItem.getMonth_year(), f_month_year_rpt_body_f));
                    // Column 1 is the month and year label in the plain black 12 pt font.
                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellsData[cellcount].setPaddingRight(5f);
                    datatable.addCell( cellsData[cellcount]);

                    // Column 2 shows the amount with its sign removed by removeMines; the sign is
                    // conveyed by the type column that follows.
                    cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(currentItemBorder)), f_month_year_rpt_body_f));
                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cellsData[cellcount]);

                    // negative amounts are credit, the others debit
                    if(currentItem.getAmount()<0)
                        cellsData[cellcount] = new PdfPCell(new Phrase(getCreditPhrase(), f_month_year_rpt_body_f));
                    else
                        cellsData[cellcount] = new PdfPCell(new Phrase(getDebitPhrase(), f_month_year_rpt_body_f));

                    // Column 3 holds the credit or debit phrase chosen above.
                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cellsData[cellcount]);

                    // Column 4 shows the row balance: a negative value uses the green font, a
                    // positive one the red font, and zero the plain black font.
                    if(currentItem.getBalance()<0)
                        cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber( currentItem.getBalance()),t_styleDebit));
                    else if(currentItem.getBalance()>0)
                        cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber( currentItem.getBalance()),t_styleCredit));
                    else
                        cellsData[cellcount] = new PdfPCell(new Phrase(getFormatedNumber( currentItem.getBalance()),f_month_year_rpt_body_f));

                    cellsData[cellcount].setPaddingTop(7f);
                    cellsData[cellcount].setPaddingBottom(7f);
                    cellsData[cellcount].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cellsData[cellcount]);

                    // Four cells per iteration fill exactly one row of the four-column table.
                    cellcount++;

                }//end of while

                // The table is fully built before the document opens; nothing is written to the
                // page until the add calls below.
                document.open();
                Font f_date_from_to = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14.0f, Font.BOLD);
                f_date_from_to.setColor(BaseColor.BLUE);

                // The date banner goes in before the main table, so it appears at the top of the
                // first page only.
                if(rep_with_date){

                    PdfPTable datatable2 = new PdfPTable(1);
                    // Next we set the size of the table
                    datatable2.setWidthPercentage(100);//%
                    // One relative column. The width is not locked here, so the 100% width
                    // percentage makes the banner span the full text width.
                    float[] columnWidths2 = {1f};
                    datatable2.setTotalWidth(columnWidths2);
                    datatable2.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                    PdfPCell cellsData22[] = new PdfPCell[1];


                    // The text is date_from_report, start date, date_to_report and end date joined
                    // with no extra separators.
                    cellsData22[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report)+rp_sdate+ getString(R.string.date_to_report)+rp_edate, f_date_from_to));
                    cellsData22[0].setPaddingTop(10f);
                    cellsData22[0].setPaddingBottom(10f);
                    cellsData22[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable2.addCell(cellsData22[0]);

                    document.add(datatable2);

                }

                // Rows that overflow a page continue on the next one, with the header row
                // repeated.
                document.add(datatable);

                FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.ITALIC, BaseColor.BLACK);

                PdfPCell cellTotal = new PdfPCell();
                cellTotal.setBorder(PdfPCell.NO_BORDER);
                cellTotal.setPaddingBottom(15.0f);
                cellTotal.setPaddingRight(10.0f);

                // Example: amounts -50 and +20 give a net of -30, so the label is "Balance - "
                // plus the credit phrase, the total is 30, and the cell turns green. A net of 0
                // gives just "Balance" with no colour.
                String borderLabel;
                if(catNet_balance < 0) {
                    catTotal_absParam = -1 * catNet_balance;
                    borderLabel = "Balance - "+getCreditPhrase();
                }
                else {
                    borderLabel = catNet_balance > 0 ? "Balance - "+getDebitPhrase() : "Balance";
                    catTotal_absParam = catNet_balance;
                }



                // Uses the same locked widths as the main table, so the summary label and total
                // line up under the month and amount columns.
                PdfPTable dataTableSummary = new PdfPTable(4);
                // Next we set the size of the table
                dataTableSummary.setWidthPercentage(100);//%
                dataTableSummary.setPaddingTop(50f);
                dataTableSummary.setWidthPercentage(100);


                float[] columnWidths3 = {118f+20f, 140f, 95f, 135f+15f};
                dataTableSummary.setTotalWidth(columnWidths3);// MUST HAVE THIS Line
                dataTableSummary.setLockedWidth(true); // MUST HAVE THIS Line
                dataTableSummary.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                dataTableSummary.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                // here's the padding
                dataTableSummary.getDefaultCell().setPaddingTop(2f);
                dataTableSummary.getDefaultCell().setPaddingBottom(2f);
                PdfPCell cellsData_sum[] = new PdfPCell[4];

                // The label cell uses the header font, so it matches the column titles.
                cellsData_sum[0] = new PdfPCell(new Phrase(borderLabel, f_month_year_rpt_header_f));
                cellsData_sum[0].setPaddingTop(7f);
                cellsData_sum[0].setPaddingBottom(7f);
                cellsData_sum[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                dataTableSummary.addCell( cellsData_sum[0]);


                //TOTAL
                if(SharedPrefrenceManager.getCurrencySetting(getActivity()))
                    cellsData_sum[1] = new PdfPCell(new Phrase(getFormatedNumber(catTotal_absParam)+" "+getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"),f_total));
                else
                    cellsData_sum[1] = new PdfPCell(new Phrase(getFormatedNumber(catTotal_absParam),f_total));

                // Background colour follows the sign of the net balance: negative uses
                // total_b_green, positive total_b_red, and zero keeps the default.
                if(catNet_balance < 0) {
                    cellsData_sum[1].setBackgroundColor(total_b_green);
                }
                else if(catNet_balance > 0) {

                    cellsData_sum[1].setBackgroundColor(total_b_red);
                }

                cellsData_sum[1].setPaddingTop(7f);
                cellsData_sum[1].setPaddingBottom(7f);
                cellsData_sum[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                dataTableSummary.addCell( cellsData_sum[1]);
                //END OF TOTAL


                cellsData_sum[2] = new PdfPCell(new Phrase(""));
                // The two borderless empty cells complete the four-cell row; iText does not render
                // an incomplete row of a PdfPTable.
                cellsData_sum[2].setBorder(PdfPCell.NO_BORDER);
                dataTableSummary.addCell( cellsData_sum[2]);


                cellsData_sum[3] = new PdfPCell(new Phrase(""));
                cellsData_sum[3].setBorder(PdfPCell.NO_BORDER);
                dataTableSummary.addCell( cellsData_sum[3]);



                document.add(dataTableSummary);


                // Closing flushes and finalises the PDF. If an exception skips this line, the file
                // on disk is left incomplete.
                document.close();

            } catch (Exception e) {
                // On failure, the work stops here, and onPostExecute still runs with whatever fl
                // holds.
                Log.d("xxxxxxx", e.getMessage());

                progress.dismiss();
            }

            // The result is not used; onPostExecute works from fl instead.
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A value of 0 logs the start message; any other value logs that number.
            Log.e("700990", "" + ((values[0] == 0) ? " while Asyn is started" : "foreach is started: " + values[0]));
        }
    }






    /**
     * Another report task with the same dialog, open-or-share and dismissal handling as
     * PostTaskMonthlyPDF, driven by the same fragment fields and export_pdf_type.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {

        File fl;
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // fl starts as null for each run and must be set before onPostExecute, or the exists()
            // call below throws and is only logged.
            fl = null;
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();

            Log.e("700990785", "PostTask2 onPreExecute ");

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            try {
                if (fl.exists())
                    Log.e("700990", "file found");

                if (export_pdf_type == 1) {
                    //open an Intent to tell the system that you need to open a specific pdf reader
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri pdfUri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        pdfUri = Uri.fromFile(fl);
                    } else {
                        pdfUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    intent.setDataAndType(pdfUri, "application/pdf");
                    // The viewer stays out of the back stack and receives read access to the
                    // content Uri.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Log.e("700990", "bbbbbbbb2");

                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null)
                        startActivity(intent);
                    else
                        showToastMessage(getString(R.string.no_pdf_reader));

                } else {

                    Uri path;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        path = Uri.fromFile(fl);
                    } else {
                        path = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }
                    // Any export type other than 1 sends the Uri to shareReport.
                    shareReport(path);

                }
            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e) {
                Log.e("700990", "Excep2:" + e.getMessage());
                progress.dismiss();
            }
            // Dismisses the dialog on every path, after either catch as well.
            progress.dismiss();

        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A value of 0 logs the start message; any other value logs the number.
            Log.e("700990", "" + ((values[0] == 0) ? " while Asyn is started" : "foreach is started: " + values[0]));
        }
    }

    /**
     * Declares the same file and progress dialog fields as the other report tasks, with no
     * callbacks of its own.
     */
    private class PostTaskMainPDF2 extends AsyncTask<String, Integer, String> {

        File fl;

        ProgressDialog progress;

    }
}
