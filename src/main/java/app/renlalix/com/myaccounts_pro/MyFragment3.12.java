/*
 * Builds a PDF report of one category's transactions and then either opens it in a PDF viewer or
 * passes it to shareReport. The fragment's fields carry the report settings into a background
 * task: the category, the search text, the date range, the currency and the export mode. The
 * task's onPreExecute shows a blocking progress dialog and resets the totals. doInBackground
 * queries SQLdataHelper, writes a five-column table plus two totals tables to a file under the app
 * folder on external storage, and stores that file in fl. onPostExecute dismisses the dialog and
 * hands fl to a viewer intent or to shareReport.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observer;

/**
 * Registered as an Observer; the fields below are settings and running totals that the nested
 * report task reads and writes directly, so they must be set before the task is executed.
 */
public class MyFragment3 extends Fragment implements Observer {

    /**
     * Data source for every query in the report and for the account-name lookups on transfer rows.
     */
    SQLdataHelper mysqlHelper;

    /**
     * Background colours for the final balance cell, chosen by the sign of the balance;
     * result_cell_color fills the two column-total cells.
     */
    BaseColor total_b_red;
    BaseColor total_b_green;
    BaseColor result_cell_color;

    /**
     * Running totals filled while rows are added: deb sums only negative amounts, so it stays at
     * or below zero, and crd sums only positive amounts; both are reset before each export.
     */
    double deb;
    double crd;

    /**
     * Category id passed to every query, and the name used in the PDF title and the file name.
     */
    int catNo;
    String catName;
    int export_pdf_type = 1;// 1) open the report, otherwise share it
    ProgressDialog progress;
    /**
     * A non-empty searchText switches the report to the search queries; rep_with_date switches to
     * the rp_sdate and rp_edate range queries and adds a header line showing that range.
     */
    String searchText = "";
    String rp_sdate = null, rp_edate = null;
    boolean rep_with_date = false;

    /**
     * Background job that generates the PDF, keeping the file I/O and the database work off the
     * main thread. Only one file reference, fl, is shared between doInBackground and
     * onPostExecute.
     */
    private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;


        /**
         * Builds and writes the whole document, and always returns null because the result is read
         * from fl. Any exception, including a failed query or an unwritable path, is caught at the
         * bottom, so the method still returns and onPostExecute still runs with whatever fl holds.
         */
        @Override
        protected String doInBackground(String... s) {


            String query = s[0];
            Log.e("700990785", "PostTask2 is Running");

            try {
                Font font_total = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.BOLD);
                font_total.setColor(new BaseColor(183, 12, 10));
                Font font_total_green = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.BOLD);
                font_total_green.setColor(new BaseColor(16, 135, 7));
                // The page event draws the title on each page, so its text includes the currency
                // name only when the currency setting is on.
                FinalHeaderFooterPageEvent event;
                Document document;
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    event = new FinalHeaderFooterPageEvent(getString(R.string.all_transactions_details) + " - " + catName + " - " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                } else {
                    event = new FinalHeaderFooterPageEvent(getString(R.string.all_transactions_details) + " - " + catName);
                }
                 // A4 with 36-point side margins leaves 595 - 72 = 523 points of width, which
                 // matches the table column widths below. The top margin is the event's table
                 // height plus 20, so the body starts below the header drawn on each page.
                 document = new Document(PageSize.A4, 36, 36, event.getTableHeight() + 20, 60);
                fl = null;
                String pdf_path = "";
                pdf_path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + Constants.APP_FOLDER;

                File file = new File(pdf_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + pdf_path);

                String pdf_name;
                // The title keeps the raw catName, but the file name uses the sanitized form, so
                // characters that sanitizeFilename handles cannot end up in the path.
                String safeCatName = sanitizeFilename(catName);
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    pdf_name = getString(R.string.all_transactions_details) + "-" + safeCatName + "-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");
                } else {
                    pdf_name = getString(R.string.all_transactions_details) + "-" + safeCatName;
                }
                // The name depends only on the category and the currency, so a later export of the
                // same category replaces the earlier file, because FileOutputStream truncates an
                // existing file.
                fl = new File(file + "/" + pdf_name + ".pdf");
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                // The event must be attached before document.open() so that it is already in place
                // when the first page starts.
                writer.setPageEvent(event);

                Font f_table_head = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, 3);
                f_table_head.setColor(BaseColor.BLUE);
                Font f_table_body = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12);
                f_table_body.setColor(BaseColor.BLACK);

                Font f_table_total_body = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, 1);
                f_table_total_body.setColor(BaseColor.BLACK);


                // The column widths 91 + 150 + 150 + 66 + 66 = 523 exactly fill the printable
                // width. With setLockedWidth these absolute widths take effect instead of the 100
                // percent setting.
                int numColumns = 5;
                PdfPTable tabled = new PdfPTable(numColumns);
                tabled.setWidthPercentage(100);
                tabled.setPaddingTop(50);// call it to make space between header and table.
                float[] col_width = {91, 150, 150, 66, 66};
                tabled.setTotalWidth(col_width);
                tabled.setLockedWidth(true);
                tabled.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tabled.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


                tabled.getDefaultCell().setPaddingTop(2);
                tabled.getDefaultCell().setPaddingBottom(2);

                PdfPCell cell_date = new PdfPCell(new Phrase(getString(R.string.date_report), f_table_head));
                cell_date.setPaddingTop(7f);
                cell_date.setPaddingBottom(7f);
                cell_date.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_date.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_date);

                PdfPCell cell_accountN = new PdfPCell(new Phrase(getString(R.string.acc_name), f_table_head));
                cell_accountN.setPaddingTop(7f);
                cell_accountN.setPaddingBottom(7f);
                cell_accountN.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_accountN.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_accountN);


                PdfPCell cell_details = new PdfPCell(new Phrase(getString(R.string.desc_str), f_table_head));
                cell_details.setPaddingTop(7f);
                cell_details.setPaddingBottom(7f);
                cell_details.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_details.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_details);


                // The fourth column is headed by getDebitPhrase and the fifth by getCreditPhrase.
                // The row loop puts positive amounts in the fourth column and negative amounts in
                // the fifth.
                PdfPCell cell_payment = new PdfPCell(new Phrase(getDebitPhrase(), f_table_head));
                cell_payment.setPaddingTop(7f);
                cell_payment.setPaddingBottom(7f);
                cell_payment.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_payment.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_payment);


                PdfPCell cell_deposite = new PdfPCell(new Phrase(getCreditPhrase(), f_table_head));
                cell_deposite.setPaddingTop(7f);
                cell_deposite.setPaddingBottom(7f);
                cell_deposite.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_deposite.setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabled.addCell(cell_deposite);


                // Marks the first row as a header, so that it is repeated at the top of every page
                // the table spans.
                tabled.setHeaderRows(1);

                tabled.setWidthPercentage(100);
                // Reset again here, in addition to onPreExecute, so the totals only ever reflect
                // this query's items.
                crd = 0;
                deb = 0;
                ArrayList<AccountItem> items;
                // Four query variants, chosen by search text (present or absent) and by
                // rep_with_date. Each one has a with-currency form that adds the currency id from
                // the fragment arguments when the currency setting is on. A null or empty
                // searchText falls through to the unsearched queries.
                if (searchText != null && searchText.length() > 0 && !rep_with_date) {
                    //SearchText without date
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        items = mysqlHelper.getAllCategoryDetails(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                    } else {
                        items = mysqlHelper.getAllCategoryDetails(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), searchText);
                    }
                } else if (searchText != null && searchText.length() > 0 && rep_with_date) {
                    //SearchText & Date
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                    } else {
                        items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), searchText);
                    }

                } else {
                    //No Search in this case
                    if (!rep_with_date) {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            // The plain, no-search, no-date case uses getAllCategoryDetails_100
                            // rather than getAllCategoryDetails.
                            items = mysqlHelper.getAllCategoryDetails_100(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        } else {
                            items = mysqlHelper.getAllCategoryDetails_100(catNo, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        // Date Range
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        } else {
                            items = mysqlHelper.getAllCategoryDetails(catNo, rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                }
                // For DATE_DEC the fetched list is reversed in memory after the query, even though
                // the same order type was already passed to the query.
                if (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    Collections.reverse(items);
                }
                // Only one slot per row is ever used: each cell of a row overwrites cell[i] before
                // it is added, and i advances once per item.
                PdfPCell cell[] = new PdfPCell[items.size() + 1];
                int i = 0;
                double d_total = 0;
                String date_str = "";
                String amount_str = "";
                String details_str = "";
                int index;
                for (AccountItem item : items) {

                    // Previous-balance rows print their date text as it is. Other rows keep only
                    // the text before the first space, so "A B" prints "A". A date with no space
                    // makes indexOf return -1, and substring then throws, which ends the whole
                    // report in the catch below.
                    if (item.isPreviousBalance()) {
                        date_str = item.getTrans_date();
                    } else {
                        index = item.getTrans_date().indexOf(" ");
                        date_str = item.getTrans_date().substring(0, index);

                    }
                    cell[i] = new PdfPCell(new Phrase(date_str, f_table_body));
                    cell[i].setPaddingTop(7f);
                    cell[i].setPaddingBottom(7f);
                    cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell[i].setPaddingRight(5f);
                    tabled.addCell(cell[i]);


                    cell[i] = new PdfPCell(new Phrase(item.getAccount_name(), f_table_body));
                    cell[i].setPaddingTop(7f);
                    cell[i].setPaddingBottom(7f);
                    cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell[i].setPaddingRight(5f);
                    tabled.addCell(cell[i]);
                    // A positive transfer_id marks a transfer. The sign of the amount picks the
                    // wording: negative is "Transfer From" and positive is "Transfer To". In both
                    // cases the other account's name, looked up in the database, goes on the first
                    // line and the item details go on the second.
                    if (item.getTransfer_id() > 0) {
                        // add Transfer From & To
                        if (item.getAmount() < 0) {//Transfer FROM
                            details_str = "Transfer From: " + mysqlHelper.getAccountName(item.getTranfer_account()) + "\n" + item.getDetails();
                        } else {//Transfer To
                            details_str = "Transfer To: " + mysqlHelper.getAccountName(item.getTranfer_account()) + "\n" + item.getDetails();
                        }
                    }else{
                        details_str= item.getDetails();
                    }



                    cell[i] = new PdfPCell(new Phrase(details_str, f_table_body));
                    cell[i].setPaddingTop(7f);
                    cell[i].setPaddingBottom(7f);
                    cell[i].setHorizontalAlignment(Element.ALIGN_LEFT);
                    tabled.addCell(cell[i]);


                    //Credit
                    if (item.getAmount() > 0) {
                        crd = crd + item.getAmount();
                        amount_str = String.valueOf(item.getAmount());
                        cell[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getAmount()), f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    } else {
                        amount_str = String.valueOf(item.getAmount() * -1);
                        cell[i] = new PdfPCell(new Phrase("0", f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    }
                    tabled.addCell(cell[i]);
                    //Debit
                    if (item.getAmount() < 0) {
                        deb = deb + item.getAmount();
                        amount_str = String.valueOf(item.getAmount() * -1);
                        cell[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getAmount() * -1), f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    } else {
                        amount_str = String.valueOf(item.getAmount() * -1);
                        cell[i] = new PdfPCell(new Phrase("0", f_table_body));
                        cell[i].setPaddingTop(7f);
                        cell[i].setPaddingBottom(7f);
                        cell[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    }
                    tabled.addCell(cell[i]);

                    // d_total is the signed sum of all amounts, which always equals crd + deb. For
                    // example, amounts 100 and -30 give crd 100, deb -30 and d_total 70.
                    d_total += item.getAmount();
                    i++;
                }

                Log.e("700990", "document.open()");
                // The data table is complete before the document opens, so the rows above only
                // exist in memory until document.add writes them.
                document.open();
                Log.e("700990", "writer.setPageEvent(event)");


                Font f_headerTable = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14, 1);
                f_headerTable.setColor(BaseColor.BLUE);


// Create the table
                if (rep_with_date) {
                    PdfPTable headerTable = new PdfPTable(1);
                    headerTable.setWidthPercentage(100);
                    headerTable.setTotalWidth(new float[]{1});
                    headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

// Create cell for date from
                    PdfPCell[] headerCell = new PdfPCell[1];
                    headerCell[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_headerTable));
                    headerCell[0].setPaddingTop(10);
                    headerCell[0].setPaddingBottom(10);
                    headerCell[0].setHorizontalAlignment(Element.ALIGN_CENTER);

// Add cells to the table

                    headerTable.addCell(headerCell[0]);
                    document.add(headerTable);
                }
                document.add(tabled);
                Log.e("700990", "document.add(tableD)");
                // Totals table
                Font f_totalTable = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, 2, BaseColor.BLACK);

                // The widths 391 + 66 + 66 = 523 put the two total cells exactly under the two
                // amount columns, because 391 = 91 + 150 + 150.
                PdfPTable total_tabled = new PdfPTable(3);
                total_tabled.setWidthPercentage(100);
                total_tabled.setPaddingTop(50);
                float[] defulat_total = {391, 66, 66};
                total_tabled.setTotalWidth(defulat_total);
                total_tabled.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                total_tabled.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


                total_tabled.getDefaultCell().setPaddingTop(2);
                total_tabled.getDefaultCell().setPaddingBottom(2);

                PdfPCell cell_totalR[] = new PdfPCell[3];

                Font f_total_body = f_table_head;
                cell_totalR[0] = new PdfPCell(new Phrase( getString(R.string.total_report) , f_total_body));
                cell_totalR[0].setPaddingTop(7f);
                cell_totalR[0].setPaddingBottom(7f);
                cell_totalR[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                total_tabled.addCell(cell_totalR[0]);


                // crd goes under the fourth column in the red font, and deb goes under the fifth
                // column in the green font. Both values pass through removeMines before
                // formatting, and the same removeMines step applies to d_total below.
                cell_totalR[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(crd)), font_total));
                cell_totalR[1].setPaddingTop(7f);
                cell_totalR[1].setPaddingBottom(7f);
                cell_totalR[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell_totalR[1].setBackgroundColor(result_cell_color);
                total_tabled.addCell(cell_totalR[1]);


                cell_totalR[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(deb)), font_total_green));
                cell_totalR[2].setBackgroundColor(result_cell_color);
                cell_totalR[2].setPaddingTop(7f);
                cell_totalR[2].setPaddingBottom(7f);
                cell_totalR[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                total_tabled.addCell(cell_totalR[2]);

                document.add(total_tabled);


                // A two-cell balance row, 270 + 253 = 523 points wide, that spans the full table
                // width.
                PdfPTable total_tabled2 = new PdfPTable(2);

                total_tabled2.setWidthPercentage(100);
                total_tabled2.setPaddingTop(50);
                float[] defulat_total2 = {270, 253};
                total_tabled2.setTotalWidth(defulat_total2);
                total_tabled2.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);


                total_tabled2.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);


                total_tabled2.getDefaultCell().setPaddingTop(2);
                total_tabled2.getDefaultCell().setPaddingBottom(2);

                PdfPCell cell_totalR2[] = new PdfPCell[2];

                // The empty paragraph is always replaced by one of the three branches below. The
                // label follows the sign of d_total: negative adds getCreditPhrase, positive adds
                // getDebitPhrase, and zero shows just "Balance".
                Paragraph myPhrase2 = new Paragraph("", f_totalTable);

                if (d_total < 0) {
                    myPhrase2 = new Paragraph("Balance - " + getCreditPhrase(), f_total_body);
                } else if (d_total > 0) {
                    myPhrase2 = new Paragraph("Balance - " + getDebitPhrase(), f_total_body);
                }else{
                    myPhrase2 = new Paragraph("Balance", f_total_body);
                }
                cell_totalR2[0] = new PdfPCell(myPhrase2);

                cell_totalR2[0].setPaddingTop(7f);
                cell_totalR2[0].setPaddingBottom(7f);
                cell_totalR2[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                total_tabled2.addCell(cell_totalR2[0]);


                // The currency name is appended only when the currency setting is on, so it
                // matches the title and the file name.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    cell_totalR2[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(d_total)) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"), f_table_total_body));
                } else {
                    cell_totalR2[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(d_total)), f_table_total_body));
                }


                // A negative balance gets total_b_green and a positive one gets total_b_red. A
                // zero balance gets no background colour. With the example above, 70 is positive,
                // so the cell is red and labelled with getDebitPhrase.
                if (d_total < 0) {
                    cell_totalR2[1].setBackgroundColor(total_b_green);
                } else if (d_total > 0) {
                    cell_totalR2[1].setBackgroundColor(total_b_red);
                }


                cell_totalR2[1].setPaddingTop(7f);
                cell_totalR2[1].setPaddingBottom(7f);
                cell_totalR2[1].setHorizontalAlignment(Element.ALIGN_CENTER);

                total_tabled2.addCell(cell_totalR2[1]);

                document.add(total_tabled2);

                // Closing the document finishes writing the file. If an exception is thrown before
                // this point, the catch runs instead and this line is never reached.
                document.close();

            } catch (Exception e) {
                Log.e("700990", String.valueOf(e.getMessage()));
                Log.e("700990", "mmm3" + e.getMessage());
                progress.dismiss();
            }
            return null;
        }


        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            try {

                File pfile = fl;

                // An export_pdf_type of 1 opens the file in a viewer, and any other value sends it
                // to shareReport.
                if (export_pdf_type == 1) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT < 24) {
                        fileUri = Uri.fromFile(pfile);
                    } else {
                        fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), pfile);
                    }
                    intent.setDataAndType(fileUri, "application/pdf");
                    // setFlags replaces all existing flags, so the read-permission grant has to be
                    // added afterwards, as the next line does. Reversing the two lines would drop
                    // the grant.
                    intent.setFlags(1073741824);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");

                    PackageManager packageManager = SessionInfo.getContext().getPackageManager();
                    // The intent is started only if some activity can handle a PDF; otherwise a
                    // toast reports that no PDF reader is available.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent);

                    } else {
                        showToastMessage(getString(R.string.no_pdf_reader));
                    }


                } else {
                    //share
                    Uri fileUri_s = null;
                    if (Build.VERSION.SDK_INT < 24) {
                        fileUri_s = Uri.fromFile(pfile);
                    } else {
                        fileUri_s = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), pfile);
                    }
                    shareReport(fileUri_s);

                }

            } catch (Exception e) {

                progress.dismiss();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the totals and the previous file before each run, so a reused fragment never
            // shows stale figures or reopens an old file.
            crd = 0;
            deb = 0;
            fl = null;
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it.
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");


        }
    }
}
