/*
 * Builds a per-category totals report as an A4 PDF on a background task, then either opens it in a
 * PDF viewer or passes it to shareReport. PostTaskCategoryReportPDF runs in three steps:
 * onPreExecute shows a blocking progress dialog, doInBackground picks one of eight balance queries
 * on mysqlHelper and lays the rows out in iText tables, and onPostExecute turns the written file
 * into a URI and hands it on. The task reads the fragment's fields export_pdf_type, searchText,
 * rep_with_date, rp_sdate, rp_edate, f_total and the three total colors, so these must be set
 * before execute. The output File is kept in the task's fl field, which doInBackground sets and
 * onPostExecute reads.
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
import app.renlalix.com.myaccounts_pro.Data.CategoriesBalanceItem;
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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observer;

public class MyFragment3  extends Fragment implements Observer {

    /**
     * Source of the category balance rows; every report query in the task goes through this
     * helper.
     */
    SQLdataHelper mysqlHelper;
    ProgressDialog progress;

    /**
     * Background colors for the footer cells: result_cell_color fills the credit and debit total
     * cells, and total_b_green or total_b_red fills the final balance cell depending on the sign
     * of the balance.
     */
    BaseColor result_cell_color, total_b_red, total_b_green;
    /**
     * Font for the final balance figure in the last table of the report.
     */
    Font f_total;
    String catName;
    /**
     * 1 opens the finished PDF in a viewer; any other value sends its URI to shareReport instead.
     */
    int export_pdf_type = 1;
    /**
     * Null or empty means no text filter, so the queries without search are used.
     */
    String searchText = "";
    /**
     * Start and end dates passed to the dated queries and printed in the date banner; they are
     * read only when rep_with_date is true.
     */
    String rp_sdate = null, rp_edate = null;
    boolean rep_with_date = false;


    /**
     * Background job that writes the category totals PDF. It owns its own progress dialog, which
     * hides the fragment's field of the same name.
     */
    private class PostTaskCategoryReportPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;
        int cccurency_id = 1;
        String cccurency_name = "";

        /**
         * Leaves the currency at id 1 with an empty name, which only matters when the currency
         * setting is on.
         */
        PostTaskCategoryReportPDF(){}

        /**
         * Chooses the currency whose rows are queried and whose name is added to the title, file
         * name and balance figure.
         */
        PostTaskCategoryReportPDF(int cccurency_id2, String CurrencyName){
            this.cccurency_id=cccurency_id2;
            this.cccurency_name=CurrencyName;
        }

        /**
         * Only logs. A value of 0 marks the start and any other value is logged as a loop count.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer progress = values[0];
            if (progress == 0) {
                Log.e("700990", " while Asyn is started");
            } else {
                Log.e("700990", "foreach is started: " + progress);
            }

        }

        /**
         * Runs on the UI thread after doInBackground, even when that method failed and returned
         * null. If the failure came before fl was set, fl is still null, fl.exists() throws, and
         * the generic catch only logs and dismisses the dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (fl.exists()) {
                    Log.e("700990", "file found");
                }

                File fl2 = fl;
                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    // Before API 24 a plain file URI is passed. From API 24 on, FileProvider
                    // builds a content URI with the package name as the authority, so a provider
                    // must be registered under that authority.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(fl);
                        } else {
                            uri =FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl2);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the
                    // viewer open the content URI without storage permission of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // Checking that some activity can handle the PDF first avoids an
                    // ActivityNotFoundException and shows a toast instead.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage(getString(R.string.no_pdf_reader));
                    }
                } else {
                    // Share path: builds the URI the same way as the view path and passes it to
                    // shareReport.
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(fl2);
                    } else {
                        uri =FileProvider.getUriForFile(getContext(),getContext().getPackageName(),fl2);
                    }
                    shareReport(uri);

                }

            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e) {
                Log.e("700990", "Excep2:" + e.getMessage());
                progress.dismiss();
            }
            // Dismisses the dialog on every path, including after a catch that has already
            // dismissed it.
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fl=null;
            progress = new ProgressDialog(getContext());
            progress.setTitle("Preparing Report..");
            progress.setMessage("Please wait...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... params) {
            String p_task = params[0];
            Log.e("700990785", "PostTask2 is Running");
            try {
                int bWhite = 1;
                // Dark red font, used for credit values and positive balances.
                Font f_comp_name = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, bWhite);
                f_comp_name.setColor(new BaseColor(183, 12, 10));
                // Green font, used for debit values and negative balances.
                Font f_total_p = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, bWhite);
                f_total_p.setColor(new BaseColor(16, 135, 7));
                MyFragment3.FinalHeaderFooterPageEvent eventT = null;
                // Currency mode: the page title and the file name get the currency name added, and
                // the queries are limited to cccurency_id.
                boolean exportWithcur = SharedPrefrenceManager.getCurrencySetting(MyFragment3.this.getActivity());
                if (exportWithcur) {
                    String t1 = getString(R.string.totals_based_on_category_and_currency);
                                t1 = t1 + " - " + cccurency_name;
                    eventT = new MyFragment3.FinalHeaderFooterPageEvent(t1);
                } else {
                    eventT = new MyFragment3.FinalHeaderFooterPageEvent(getString(R.string.totals_based_on_category_and_currency));
                }
                float left = 36;
                float right = 36;
                // The top margin is the header table height plus 20 points, so the body starts
                // below the header that the page event draws on each page.
                float top = 20 + eventT.getTableHeight();
                float bot = 60;
                Document Report = new Document(PageSize.A4, left, right, top, bot);
                // The report goes in the app folder under the external storage root, and the
                // folder is created on first use.
                String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File file = new File(directory_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + directory_path);

                sanitizeFilename(catName);
                String rep_name;
                rep_name = getString(R.string.totals_based_on_category_and_currency);
                if (exportWithcur) {
                    rep_name = rep_name + "-" + cccurency_name;
                }
                // The file name is the report title, plus "-" and the currency name in currency
                // mode. A later export with the same title and currency overwrites the earlier
                // file, because FileOutputStream truncates it.
                String fileNAMENo = file + "/" + rep_name;
                String fileName = fileNAMENo + ".pdf";
                fl = new File(fileName);
                // Registering the page event before Report.open() lets it run for the first page
                // as well.
                PdfWriter writer = PdfWriter.getInstance(Report, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(eventT);

                boolean bBold = true;
                bWhite = 3;
                int fontsize = 15;
                Font f_header_tb = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, bBold, fontsize, bWhite);
                f_header_tb.setColor(BaseColor.BLUE);
                fontsize = 12;
                Font f_tb_text = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, fontsize);
                f_tb_text.setColor(BaseColor.BLACK);

                // Absolute column widths summing to 523 points, which is the A4 width of 595 less
                // the 36 + 36 side margins. setLockedWidth makes these widths apply instead of the
                // percentage.
                float[] tb_rowD_th = new float[]{143, 100, 100, 180};
                PdfPTable tableD = new PdfPTable(4);
                tableD.setWidthPercentage(100);
                tableD.setPaddingTop(50);
                tableD.setTotalWidth(tb_rowD_th);
                tableD.setLockedWidth(true);
                tableD.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableD.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD.getDefaultCell().setPaddingTop(2);
                tableD.getDefaultCell().setPaddingBottom(2);

                PdfPCell[] cellor = new PdfPCell[4];

                BaseColor tablaBgColor = BaseColor.LIGHT_GRAY;
                int left_align = Element.ALIGN_LEFT;
                int center_align = Element.ALIGN_CENTER;

                cellor[0] = new PdfPCell(new Phrase(getString(R.string.category_str), f_header_tb));
                cellor[0].setPaddingTop(7);
                cellor[0].setPaddingBottom(7);
                cellor[0].setHorizontalAlignment(center_align);
                cellor[0].setBackgroundColor(tablaBgColor);
                tableD.addCell(cellor[0]);

                cellor[1] =  new PdfPCell(new Phrase(getDebitPhrase(), f_header_tb));
                cellor[1].setPaddingTop(7);
                cellor[1].setPaddingBottom(7);
                cellor[1].setHorizontalAlignment(center_align);
                cellor[1].setBackgroundColor(tablaBgColor);
                tableD.addCell(cellor[1]);


                cellor[2] =  new PdfPCell(new Phrase(getCreditPhrase(), f_header_tb));
                cellor[2].setPaddingTop(7);
                cellor[2].setPaddingBottom(7);
                cellor[2].setHorizontalAlignment(center_align);
                cellor[2].setBackgroundColor(tablaBgColor);

                tableD.addCell(cellor[2]);

                cellor[3] =  new PdfPCell(new Phrase(getString(R.string.balance_str), f_header_tb));
                cellor[3].setPaddingTop(7);
                cellor[3].setPaddingBottom(7);
                cellor[3].setHorizontalAlignment(center_align);
                cellor[3].setBackgroundColor(tablaBgColor);

                tableD.addCell(cellor[3]);
                // Marks the first row as a header, so iText repeats the column titles on every
                // page the table spans.
                tableD.setHeaderRows(1);
                tableD.setWidthPercentage(100f);

                // Chooses the query from three switches: currency mode, non-empty search text and
                // date range. For example, currency mode with searchText "rent" and no date range
                // calls getCatergoriesBalanceReport2_withSearch2(cccurency_id, "rent", order). The
                // order enum comes from valueOf on getOrderType_rpt_public(), which throws for a
                // name that is not a constant, and that exception ends up in the catch below.
                ArrayList<CategoriesBalanceItem> cat_bal;
                if (exportWithcur) {
                    if (searchText != null && searchText.length() > 0) {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate,rp_edate, cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate, rp_edate, cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport22(cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                } else {
                    if (searchText != null && searchText.length() > 0) {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate,rp_edate, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if(rep_with_date) {
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate,rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }else{
                            cat_bal = mysqlHelper.getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                }
                PdfPCell[] Tabla = new PdfPCell[cat_bal.size() + 1]; // +1 for flooter
                Iterator<CategoriesBalanceItem> it = cat_bal.iterator();
                int m = 0;
                // The totals add up the raw values as stored, sign included. The debit total is
                // made positive only when it is shown.
                double totalRe_credit = 0, totalRe_debit = 0, totalRe_bal = 0;
                while (it.hasNext()) {
                    CategoriesBalanceItem item = it.next();
                    double credit_val = item.getCredit();
                    totalRe_credit += credit_val;
                    double debit_val = item.getDebit();
                    totalRe_debit += debit_val;
                    double total_bal_val = item.getTotal_balance();
                    totalRe_bal += total_bal_val;
                    // Each row fills four cells in order: category name, credit, debit and
                    // balance, matching the four-column grid.
                    Tabla[m] = new PdfPCell(new Phrase(item.getCategory_name(), f_tb_text));
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(left_align);
                    Tabla[m].setPaddingRight(5);
                    tableD.addCell(Tabla[m]);
                    Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getCredit()), f_comp_name));
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(center_align);
                    tableD.addCell(Tabla[m]);


                    // The debit is always printed as a magnitude. For example, -30 and 30 both
                    // appear as 30.
                    if (item.getDebit() < 0) {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit() * -1), f_total_p));
                    } else {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit()), f_total_p));
                    }
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(center_align);
                    tableD.addCell(Tabla[m]);


                    double totalB = item.getCredit() - item.getDebit();
                    // Balance color by sign: negative uses the green font, positive the red font,
                    // and zero the plain black text font.
                    if (item.getTotal_balance() < 0) {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_total_p));
                    } else if (item.getTotal_balance() > 0) {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_comp_name));
                    } else {
                        Tabla[m] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_tb_text));
                    }
                    Tabla[m].setPaddingTop(7);
                    Tabla[m].setPaddingBottom(7);
                    Tabla[m].setHorizontalAlignment(center_align);
                    tableD.addCell(Tabla[m]);
                    m++;
                }


                // Tables built earlier are only objects. Nothing can be added to the document
                // until it is opened here.
                Report.open();
                bBold = true;
                bWhite = 1;
                fontsize = 14;
                PdfPTable tableD_0 ;
                PdfPCell[] Tabla0;
                Font f_date_range = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, bBold, fontsize, bWhite);
                f_date_range.setColor(BaseColor.BLUE);
                // When a date range is set, a single full-width cell showing the from and to dates
                // comes before the main table. Without locked width, the 100% width percentage
                // decides its size.
                if(rep_with_date) {
                    tableD_0 = new PdfPTable(1);
                    tableD_0.setWidthPercentage(100);
                    float[] tb_rowD_th0 = new float[]{1};
                    tableD_0.setTotalWidth(tb_rowD_th0);
                    tableD_0.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

                    Tabla0 = new PdfPCell[1];
                    Tabla0[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_date_range));
                    Tabla0[0].setPaddingTop(10);
                    Tabla0[0].setPaddingBottom(10);
                    Tabla0[0].setHorizontalAlignment(center_align);
                    tableD_0.addCell(Tabla0[0]);
                    Report.add(tableD_0);
                }
                Report.add(tableD);
                Log.e("700990", "document.add(tableD)");

                bBold = true;
                bWhite = Font.ITALIC;

                fontsize = 12;
                FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, bBold, fontsize, bWhite, BaseColor.BLACK);
                // The totals row reuses the 523-point column widths, so its cells line up under
                // the main table's columns.
                PdfPTable tableD_total = new PdfPTable(4);
                tableD_total.setWidthPercentage(100);
                tableD_total.setPaddingTop(50);

                tableD_total.setTotalWidth(tb_rowD_th);
                tableD_total.setLockedWidth(true);
                tableD_total.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableD_total.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD_total.getDefaultCell().setPaddingTop(2);
                tableD_total.getDefaultCell().setPaddingBottom(2);
                PdfPCell[] Tabla_total = new PdfPCell[4];
                Tabla_total[0] = new PdfPCell(new Phrase(getString(R.string.total_report), f_header_tb));
                Tabla_total[0].setPaddingTop(7);
                Tabla_total[0].setPaddingBottom(7);
                Tabla_total[0].setHorizontalAlignment(center_align);
                tableD_total.addCell(Tabla_total[0]);


                Tabla_total[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_credit), f_comp_name));
                Tabla_total[1].setPaddingTop(7);
                Tabla_total[1].setPaddingBottom(7);
                Tabla_total[1].setHorizontalAlignment(center_align);
                Tabla_total[1].setBackgroundColor(result_cell_color);
                tableD_total.addCell(Tabla_total[1]);


                Tabla_total[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(totalRe_debit)), f_total_p));
                Tabla_total[2].setBackgroundColor(result_cell_color);
                Tabla_total[2].setPaddingTop(7);
                Tabla_total[2].setPaddingBottom(7);
                Tabla_total[2].setHorizontalAlignment(center_align);
                tableD_total.addCell(Tabla_total[2]);


                // Empty fourth cell that fills out the four-column row under the balance column.
                Tabla_total[3] = new PdfPCell(new Phrase("", f_header_tb));
                Tabla_total[3].setPaddingTop(7);
                Tabla_total[3].setPaddingBottom(7);
                Tabla_total[3].setHorizontalAlignment(center_align);
                tableD_total.addCell(Tabla_total[3]);
                tableD_total.setWidthPercentage(100f);
                Report.add(tableD_total);

                Paragraph total_text ;
                // The label follows the sign of the summed balance. For example, balances of -40
                // and 15 give -25, so the label is "Balance - " followed by the credit phrase, and
                // the value is shown as 25 on the green background. A positive sum uses the debit
                // phrase and the red background, and zero gets neither a suffix nor a background.
                if (totalRe_bal < 0) {
                    total_text = new Paragraph("Balance - " + getCreditPhrase(), f_header_tb);
                } else if (totalRe_bal > 0) {
                    total_text = new Paragraph("Balance - " + getDebitPhrase(), f_header_tb);
                } else {
                    total_text = new Paragraph("Balance", f_header_tb);
                }
                total_text.setAlignment(Paragraph.ALIGN_LEFT);


                // Two columns, 143 + 380 = 523 points, so the label lines up with the category
                // column and the value spans the other three.
                float[] tb_row_th = new float[]{143, 380};
                PdfPTable tableP1 = new PdfPTable(2);
                tableP1.setWidthPercentage(100);
                tableP1.setPaddingTop(50);
                tableP1.setTotalWidth(tb_row_th);
                tableP1.setLockedWidth(true);
                tableP1.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableP1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableP1.getDefaultCell().setPaddingTop(2);
                tableP1.getDefaultCell().setPaddingBottom(2);

                PdfPCell[] Tablap1 = new PdfPCell[2];
                Tablap1[0] = new PdfPCell(total_text);
                Tablap1[0].setPaddingTop(7);
                Tablap1[0].setPaddingBottom(7);
                Tablap1[0].setHorizontalAlignment(center_align);
                tableP1.addCell(Tablap1[0]);


                // In currency mode the currency name is added after the figure. A negative balance
                // is flipped to its magnitude in both modes.
                if (exportWithcur) {
                    if (totalRe_bal < 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal * -1) + " " + cccurency_name, f_total));
                        Tablap1[1].setBackgroundColor(total_b_green);
                    } else if (totalRe_bal > 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal) + " " + cccurency_name, f_total));
                        Tablap1[1].setBackgroundColor(total_b_red);
                    } else {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal) + " " + cccurency_name, f_total));
                    }
                } else {
                    if (totalRe_bal < 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal * -1), f_total));
                        Tablap1[1].setBackgroundColor(total_b_green);
                    } else if (totalRe_bal > 0) {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal), f_total));
                        Tablap1[1].setBackgroundColor(total_b_red);
                    } else {
                        Tablap1[1] = new PdfPCell(new Phrase(getFormatedNumber(totalRe_bal), f_total));
                    }
                }
                Tablap1[1].setPaddingTop(7);
                Tablap1[1].setPaddingBottom(7);
                Tablap1[1].setHorizontalAlignment(center_align);
                tableP1.addCell(Tablap1[1]);
                Report.add(tableP1);
                // Closing writes the PDF out and finishes the file, so onPostExecute gets a
                // complete document.
                Report.close();

            } catch (Exception ex) {
                Log.d("xxxxxxx", ex.getMessage());
                progress.dismiss();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Only logs progress values; it has the same behaviour as the category task's handler.
     */
    private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer progress = values[0];
            if (progress == 0) {
                Log.e("700990", " while Asyn is started");
            } else {
                Log.e("700990", "foreach is started: " + progress);
            }

        }
    }

    /**
     * Holds the currency id and name for a monthly report by category, with its own dialog and
     * output file fields.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;
        int cccurency_id;
        String cccurency_name;

        /**
         * Stores the currency that the monthly report is limited to.
         */
        PostTaskMonthlyGnralRpt_by_cat(int cccurency, String currency){
            this.cccurency_id = cccurency;
            this.cccurency_name = currency;
        }

    }


}
