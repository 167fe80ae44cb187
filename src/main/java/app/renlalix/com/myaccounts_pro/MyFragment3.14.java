/*
 * Builds a per-account monthly report for one category and writes it to a landscape A4 PDF on
 * external storage, running inside an AsyncTask so the work stays off the main thread. The
 * fragment's fields hold the task's inputs: category name and number, search text, an optional
 * date range, and the colors and font for the footer totals. doInBackground first builds a
 * fourteen-column header row. It then fetches the rows from SQLdataHelper through one of four
 * query variants and writes one row per account, summing every month and the balance as it goes.
 * It then adds a date-range banner, the account table and a totals footer before closing the
 * document, and any exception ends in the single catch at the bottom.
 */
package app.renlalix.com.myaccounts_pro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import androidx.fragment.app.Fragment;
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
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observer;

public class MyFragment3 extends Fragment implements Observer {
    /**
     * Category name, used in the page title and as the first part of the PDF file name.
     */
    String catName;
    /**
     * Database helper that supplies the report rows; it is not assigned here, so it must be set
     * before the task runs.
     */
    SQLdataHelper mysqlHelper;
    /**
     * Category number, passed as the first argument to every report query.
     */
    int catNo;
    /**
     * Footer backgrounds: result_cell_color for the twelve month totals, total_b_green for a
     * negative grand balance and total_b_red for a positive one. None of them is assigned here.
     */
    BaseColor result_cell_color,total_b_green,total_b_red;

    /**
     * Font of the grand balance cell in the footer; like the colors above, it must be set before
     * the task runs.
     */
    Font f_total_m;
    ProgressDialog progress;
    /**
     * Search filter. The empty default, or null, selects the unfiltered queries; any non-empty
     * text selects the search queries.
     */
    String searchText = "";
    /**
     * Start and end of the user's date range, used only when rep_with_date is true. When it is
     * false, the task overwrites both with the current year's bounds before it prints the banner,
     * so they keep those values after the task.
     */
    String rp_sdate = null;
    String rp_edate = null;
    /**
     * Chooses between the explicit range in rp_sdate and rp_edate and the current calendar year,
     * both for the query and for the banner above the table.
     */
    boolean rep_with_date = false;



    /**
     * Background task that writes the report PDF; it takes string arguments, is typed for Integer
     * progress and returns a String.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        /**
         * The currency id goes to the currency-aware queries, and the currency name is appended to
         * the page title, the file name and the grand balance. Both matter only when the currency
         * setting is on.
         */
        int cccurency_id;
        String cccurency_name;
        /**
         * Output file, kept in a field rather than a local so its path is still reachable after
         * doInBackground has written it.
         */
        File fl;

        @Override
        protected String doInBackground(String... urls) {
            String url = urls[0];
            Log.e("700990785", "PostTask2 is Running");
            try {

                String[] months_array;
                // Month names for the header row. The header loop expects exactly twelve entries
                // so that the row fills columns 1 to 12.
                months_array=getResources().getStringArray(R.array.months_names);
                FinalHeaderFooterPageEvent_land event;
                // With the currency setting on, the page title is the report title, then catName,
                // then cccurency_name, joined by " - ". The same setting is read again for the
                // file name, the query choice and the footer.
                if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    event = new FinalHeaderFooterPageEvent_land(getString(R.string.amounts_details_monthly_wise) + " - " + catName + " - " + cccurency_name);
                }else{
                    event = new FinalHeaderFooterPageEvent_land(getString(R.string.amounts_details_monthly_wise) + " - " + catName);
                }
                // Landscape A4 with 36-point side margins. The top margin is the height of the
                // event's header table plus 20 points, so body content starts below the header
                // drawn on every page; the bottom margin is 60 points.
                Document document = new Document(PageSize.A4.rotate(), 36, 36, event.getTableHeight() + 20, 60);
                // Reports go to the folder Constants.APP_FOLDER under the external storage root;
                // on first use mkdirs creates the folder and any missing parents.
                String PDF_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File dir = new File(PDF_PATH);
                if (!dir.exists())
                    dir.mkdirs();
                Log.d("PDFCreator", "PDF Path: " + PDF_PATH);

                // The file name joins the sanitized category name, the report title and, with the
                // currency setting on, the currency name. A report for the same category, title
                // and currency therefore reuses the same name, and FileOutputStream truncates the
                // existing file.
                String fileName = sanitizeFilename(catName);
                if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    fileName= fileName
                            + "-" + getString(R.string.amounts_details_monthly_wise) + "-" + cccurency_name;
                }else{
                    fileName= fileName
                            + "-" + getString(R.string.amounts_details_monthly_wise);
                }

                // Concatenating dir uses File.toString, which is the directory path, so the file
                // lands directly inside the report folder.
                fl = new File(dir + "/" + fileName + ".pdf");
                // The writer must be created and the page event attached before document.open, so
                // the header and footer event fires from the first page onward.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                writer.setPageEvent(event);

                // Every font loads the same TTF with Identity-H encoding and embedding on, so
                // Unicode account or month names render in the file. Only size, style and color
                // differ between the fonts.
                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.BOLDITALIC);
                f.setColor(BaseColor.BLUE);
                Font f_header = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10, Font.BOLD);
                f_header.setColor(BaseColor.BLUE);
                Font f_date = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8);
                f_date.setColor(BaseColor.BLACK);

                Font f_column = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10);
                f_column.setColor(BaseColor.BLACK);
                Font f_debit = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8);
                // Positive amounts print dark red through f_debit and negative amounts green
                // through f_credit; zero falls back to f_date, which is black at the same 8-point
                // size.
                f_debit.setColor(new BaseColor(183, 12, 10));
                Font f_credit = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8);
                f_credit.setColor(new BaseColor(16, 135, 7));
                // --
                PdfPTable tableH = new PdfPTable(14);
                // Account table: account name, twelve months and balance. The same column layout
                // is repeated for the footer so the totals line up.
                tableH.setWidthPercentage(100);
                tableH.setPaddingTop(50);
                // The widths sum to 780 points. Because the table width is set as a percentage,
                // they act as proportions: the account column gets 134/780, about 17%, and each
                // month 48/780, about 6%, of the printable width.
                tableH.setTotalWidth(new float[]{
                        134,//-------- Account
                        48,//-------- months (1)
                        48,//-------- months (2)
                        48,//-------- months (3)
                        48,//-------- months (4)
                        48,//-------- months (5)
                        48,//-------- months (6)
                        48,//-------- months (7)
                        48,//-------- months (8)
                        48,//-------- months (9)
                        48,//-------- months (10)
                        48,//-------- months (11)
                        48,//-------- months (12)
                        70//-------- balance
                });
                // Left-to-right run direction keeps the column order fixed, from account on the
                // left to balance on the right.
                tableH.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                // These defaults apply only to cells added as plain text or phrases; every cell
                // here is a PdfPCell with its own padding and alignment, which take precedence.
                tableH.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableH.getDefaultCell().setPaddingTop(2);
                tableH.getDefaultCell().setPaddingBottom(2);

                // Fourteen slots, one per column: 0 for the account name, 1 to 12 for months, 13
                // for the balance.
                PdfPCell cH[] = new PdfPCell[14];
                cH[0] = new PdfPCell(new Phrase(getString(R.string.acc_name), f_header));
                cH[0].setPaddingTop(7);
                cH[0].setPaddingBottom(7);
                cH[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cH[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableH.addCell(cH[0]);
                // x_i runs one ahead of i, so month i lands in cH[i + 1]. With twelve names the
                // loop ends at slot 12, and more than thirteen names would run past the array.
                int x_i=0;
                for (int i=0;i<months_array.length;i++){
                    x_i++;
                    cH[x_i] = new PdfPCell(new Phrase(months_array[i], f_header));
                    cH[x_i].setPaddingTop(7);
                    cH[x_i].setPaddingBottom(7);
                    cH[x_i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cH[x_i].setBackgroundColor(BaseColor.LIGHT_GRAY);
                    tableH.addCell(cH[x_i]);
                }
                // The balance header always takes slot 13, the last column, whatever the loop
                // filled.
                int x_index=13;
                cH[x_index] = new PdfPCell(new Phrase(getString(R.string.balance_str), f_header));
                cH[x_index].setPaddingTop(7);
                cH[x_index].setPaddingBottom(7);
                cH[x_index].setHorizontalAlignment(Element.ALIGN_CENTER);
                cH[x_index].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableH.addCell(cH[x_index]);
                // Marks the first row as a header so iText repeats it at the top of every page the
                // table spans.
                tableH.setHeaderRows(1);

                tableH.setWidthPercentage(100);

                ArrayList<CategoriesBalanceItem> arr_bal_allrep=null;
                // There are four query variants: with or without a search term, each with or
                // without a currency id. Every branch passes the category, a date range and the
                // report order. valueOf throws IllegalArgumentException if getOrderType_rpt_public
                // returns a name missing from ORDER_TYPE_RPT, and the outer catch handles that.
                if (searchText != null && searchText.length() > 0) {
                    if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                        // With no user range, the query covers the current calendar year, from
                        // Y-01-01 to Y-12-31, where Y is read from Calendar.YEAR for each bound.
                        if (rep_with_date) {
                                arr_bal_allrep = mysqlHelper.GnrlMonthRptbyCat_withSearch(catNo, rp_sdate, rp_edate,
                                        cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            // For this Year:
                            arr_bal_allrep = mysqlHelper.GnrlMonthRptbyCat_withSearch(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                    cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }else{

                            // Without the currency setting, the search query takes no currency id,
                            // so these rows are not narrowed to one currency.
                            if (rep_with_date) {
                                arr_bal_allrep = mysqlHelper.GnrlMonthRptbyCat_withSearch2(catNo, rp_sdate, rp_edate,
                                        searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                            } else {
                                // For this Year:
                                arr_bal_allrep =  mysqlHelper.GnrlMonthRptbyCat_withSearch2(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                                        searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                            }
                    }

                } else {// without search

                    // Unfiltered report. The overload that takes cccurency_id is used only when
                    // the currency setting is on.
                    if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                            if (rep_with_date) {
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, rp_sdate, rp_edate,
                                        cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                            } else {
                                // for this year:
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                        cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                            }

                    }else{
                            if (rep_with_date) {
                                // The overload of the same query without a currency id, for when
                                // the setting is off.
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, rp_sdate, rp_edate,
                                        Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                            } else {
                                // for this year:
                                arr_bal_allrep = mysqlHelper.GeneralMonthlyReportbyCategory2(catNo, Calendar.getInstance().get(Calendar.YEAR) + "-01-01", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                                        Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                            }

                    }

                }

                // One slot per row, plus one. The slot at cell_Index is reused for all fourteen
                // cells of a row; each cell is already in the table before the slot is
                // overwritten.
                PdfPCell[] cells = new PdfPCell[arr_bal_allrep.size()+1];

                // Running signed sums for the footer: one per month plus the overall balance, all
                // starting at zero, so an empty result prints a footer of zeros.
                double total_jan=0,total_feb=0,total_mar=0,total_apr=0,total_may=0,total_jun=0,
                total_jul=0,total_aug=0,total_sep=0,total_oct=0,total_nov=0,total_dec=0,total_balance=0;
                int cell_Index=0;

                new BaseColor(34, 194, 21);
                new BaseColor(255, 51, 51);
                // One table row per returned item, in the order the query sorted them.
                for (CategoriesBalanceItem item : arr_bal_allrep) {
                    // Signed values add up. A column holding 100 and -40 totals 60, which the
                    // footer shows in the debit color.
                    total_balance+=item.getTotal_balance();

                    total_jan+=item.getJAN();
                    total_feb+=item.getFEB();
                    total_mar+=item.getMAR();
                    total_apr+=item.getAPR();
                    total_may+=item.getMAY();
                    total_jun+=item.getJUN();
                    total_jul+=item.getJUL();
                    total_aug+=item.getAUG();
                    total_sep+=item.getSEP();
                    total_oct+=item.getOCT();
                    total_nov+=item.getNOV();
                    total_dec+=item.getDEC();

                    //cell_Index is serial number
                    cells[cell_Index] = new PdfPCell(new Phrase(item.getAccount_name(), f_column));
                    // The account name cell is left aligned with 5 points of right padding, unlike
                    // the centered amount cells that follow.
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_LEFT);
                    cells[cell_Index].setPaddingRight(5);
                    tableH.addCell(cells[cell_Index]);
                // Each month cell picks its font from the sign of the raw value, then formats
                // removeMines of that value. The same three-way pattern repeats for all twelve
                // months, so a change to one month has to be made to all twelve.
                if(item.getJAN()<0) {
                    cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJAN())), f_credit));
                }else if(item.getJAN()>0){
                    cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJAN())), f_debit));
                }else {
                    cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJAN())), f_date));
                }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    if(item.getFEB()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getFEB())), f_credit));
                    }else if(item.getFEB()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getFEB())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getFEB())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getMAR()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAR())), f_credit));
                    }else if(item.getMAR()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAR())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAR())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getAPR()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAPR())), f_credit));
                    }else if(item.getAPR()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAPR())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAPR())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getMAY()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAY())), f_credit));
                    }else if(item.getMAY()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAY())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getMAY())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getJUN()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUN())), f_credit));
                    }else if(item.getJUN()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUN())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUN())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getJUL()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUL())), f_credit));
                    }else if(item.getJUL()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUL())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getJUL())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getAUG()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAUG())), f_credit));
                    }else if(item.getAUG()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAUG())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getAUG())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getSEP()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getSEP())), f_credit));
                    }else if(item.getSEP()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getSEP())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getSEP())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    if(item.getOCT()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getOCT())), f_credit));
                    }else if(item.getOCT()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getOCT())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getOCT())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getNOV()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getNOV())), f_credit));
                    }else if(item.getNOV()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getNOV())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getNOV())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);

                    if(item.getDEC()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getDEC())), f_credit));
                    }else if(item.getDEC()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getDEC())), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(item.getDEC())), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    // The balance cell formats the signed total directly rather than through
                    // removeMines; its font is still chosen by sign.
                    if(item.getTotal_balance()<0) {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_credit));
                    }else if(item.getTotal_balance()>0){
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_debit));
                    }else {
                        cells[cell_Index] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), f_date));
                    }
                    cells[cell_Index].setPaddingTop(4);
                    cells[cell_Index].setPaddingBottom(4);
                    cells[cell_Index].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH.addCell(cells[cell_Index]);


                    // Moves to the next slot once all fourteen cells of the row are in the table.
                    cell_Index++;
                }
                // The document opens only after the table is built in memory. document.add needs
                // an open document and uses the page event attached earlier.
                document.open();
// Report Header (1)
                Font f_RepHead = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14, Font.BOLD);
                f_RepHead.setColor(BaseColor.BLUE);
                // Both branches print the same single-cell banner with the from and to dates above
                // the table. The else branch first fills rp_sdate and rp_edate with the current
                // year's bounds so the banner matches the query.
                if(rep_with_date) {

                    PdfPTable tableH_RepHead = new PdfPTable(1);
                    tableH_RepHead.setWidthPercentage(100);

                    // A one-entry width array gives the only column the whole table width.
                    tableH_RepHead.setTotalWidth(new float[]{1});
                    tableH_RepHead.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

                    PdfPCell cH_RepHead[] = new PdfPCell[1];
                    cH_RepHead[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_RepHead));
                    cH_RepHead[0].setPaddingTop(10);
                    cH_RepHead[0].setPaddingBottom(10);
                    cH_RepHead[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH_RepHead.addCell(cH_RepHead[0]);
                    // The banner is added before the account table, so it appears once, on the
                    // first page, under the page-event header.
                    document.add(tableH_RepHead);//************ Report Header
                }else{
                    rp_sdate = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
                    rp_edate = Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
                    PdfPTable tableH_RepHead = new PdfPTable(1);
                    tableH_RepHead.setWidthPercentage(100);

                    tableH_RepHead.setTotalWidth(new float[]{1});
                    tableH_RepHead.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);

                    PdfPCell cH_RepHead[] = new PdfPCell[1];
                    cH_RepHead[0] = new PdfPCell(new Phrase(getString(R.string.date_from_report) + rp_sdate + getString(R.string.date_to_report) + rp_edate, f_RepHead));
                    cH_RepHead[0].setPaddingTop(10);
                    cH_RepHead[0].setPaddingBottom(10);
                    cH_RepHead[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableH_RepHead.addCell(cH_RepHead[0]);
                    document.add(tableH_RepHead);//************ Report Header
                }
//*****************  table T
                document.add(tableH);
                Log.e("700990", "document.add(tableD)");
                FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.ITALIC, BaseColor.BLACK);
// Footer
                PdfPTable tableFoot = new PdfPTable(14);
                // The footer table repeats the account table's fourteen widths so each total sits
                // under its month column.
                tableFoot.setWidthPercentage(100);
                tableFoot.setPaddingTop(50);
                tableFoot.setTotalWidth(new float[]{
                        134,//-------- Account
                        48,//-------- months (1)
                        48,//-------- months (2)
                        48,//-------- months (3)
                        48,//-------- months (4)
                        48,//-------- months (5)
                        48,//-------- months (6)
                        48,//-------- months (7)
                        48,//-------- months (8)
                        48,//-------- months (9)
                        48,//-------- months (10)
                        48,//-------- months (11)
                        48,//-------- months (12)
                        70//-------- balance
                });
                tableFoot.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                tableFoot.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableFoot.getDefaultCell().setPaddingTop(2);
                tableFoot.getDefaultCell().setPaddingBottom(2);

                PdfPCell cFoot[] = new PdfPCell[14];


                // The label cell states the sign of the grand balance: getCreditPhrase for a
                // negative total, getDebitPhrase for a positive one, and just Balance for zero.
                if (total_balance < 0) {
                    cFoot[0] = new PdfPCell(new Phrase("Balance - " + getCreditPhrase(), f_header));
                }else if(total_balance > 0){
                    cFoot[0] = new PdfPCell(new Phrase("Balance - " +getDebitPhrase(), f_header));
                }else{
                    cFoot[0] = new PdfPCell(new Phrase("Balance" ,f_header));
                }
                cFoot[0].setPaddingTop(7);
                cFoot[0].setPaddingBottom(7);
                cFoot[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableFoot.addCell(cFoot[0]);
//------------------------------------------------

                if (total_jan < 0) {
                    // Month totals follow the same sign-to-font rule as the rows and share the
                    // result_cell_color background.
                    cFoot[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jan)), f_credit));
                }else if(total_jan > 0){
                    cFoot[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jan)), f_debit));
                }else {
                    cFoot[1] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jan)), f_date));
                }
                cFoot[1].setPaddingTop(7);
                cFoot[1].setPaddingBottom(7);
                cFoot[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[1].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[1]);
//------------------------------------------------

                //------------------------------------------------

                if (total_feb < 0) {
                    cFoot[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_feb)), f_credit));
                }else if(total_feb > 0){
                    cFoot[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_feb)), f_debit));
                }else {
                    cFoot[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_feb)), f_date));
                }
                cFoot[2].setPaddingTop(7);
                cFoot[2].setPaddingBottom(7);
                cFoot[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[2].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[2]);
//------------------------------------------------

                //------------------------------------------------

                if (total_mar < 0) {
                    cFoot[3] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_mar)), f_credit));
                }else if(total_mar > 0){
                    cFoot[3] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_mar)), f_debit));
                }else {
                    cFoot[3] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_mar)), f_date));
                }
                cFoot[3].setPaddingTop(7);
                cFoot[3].setPaddingBottom(7);
                cFoot[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[3].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[3]);
//------------------------------------------------

                //------------------------------------------------

                if (total_apr < 0) {
                    cFoot[4] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_apr)), f_credit));
                }else if (total_apr> 0){
                    cFoot[4] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_apr)), f_debit));
                }else {
                    cFoot[4] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_apr)), f_date));
                }
                cFoot[4].setPaddingTop(7);
                cFoot[4].setPaddingBottom(7);
                cFoot[4].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[4].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[4]);
//------------------------------------------------

                //------------------------------------------------

                if (total_may < 0) {
                    cFoot[5] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_may)), f_credit));
                }else if(total_may > 0){
                    cFoot[5] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_may)), f_debit));
                }else {
                    cFoot[5] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_may)), f_date));
                }
                cFoot[5].setPaddingTop(7);
                cFoot[5].setPaddingBottom(7);
                cFoot[5].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[5].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[5]);
//------------------------------------------------

                //------------------------------------------------

                if (total_jun < 0) {
                    cFoot[6] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jun)), f_credit));
                }else if(total_jun > 0){
                    cFoot[6] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jun)), f_debit));
                }else {
                    cFoot[6] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jun)), f_date));
                }
                cFoot[6].setPaddingTop(7);
                cFoot[6].setPaddingBottom(7);
                cFoot[6].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[6].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[6]);
//------------------------------------------------

                //------------------------------------------------

                if (total_jul < 0) {
                    cFoot[7] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jul)), f_credit));
                }else if(total_jul > 0){
                    cFoot[7] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jul)), f_debit));
                }else {
                    cFoot[7] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_jul)), f_date));
                }
                cFoot[7].setPaddingTop(7);
                cFoot[7].setPaddingBottom(7);
                cFoot[7].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[7].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[7]);
//------------------------------------------------

                //------------------------------------------------

                if (total_aug < 0) {
                    cFoot[8] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_aug)), f_credit));
                }else if(total_aug > 0){
                    cFoot[8] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_aug)), f_debit));
                }else {
                    cFoot[8] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_aug)), f_date));
                }
                cFoot[8].setPaddingTop(7);
                cFoot[8].setPaddingBottom(7);
                cFoot[8].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[8].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[8]);
//------------------------------------------------

                if (total_sep < 0) {
                    cFoot[9] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_sep)), f_credit));
                }else if(total_sep > 0){
                    cFoot[9] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_sep)), f_debit));
                }else {
                    cFoot[9] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_sep)), f_date));
                }
                cFoot[9].setPaddingTop(7);
                cFoot[9].setPaddingBottom(7);
                cFoot[9].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[9].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[9]);
//------------------------------------------------

                //------------------------------------------------

                if (total_oct < 0) {
                    cFoot[10] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_oct)), f_credit));
                }else if(total_oct > 0){
                    cFoot[10] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_oct)), f_debit));
                }else {
                    cFoot[10] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_oct)), f_date));
                }
                cFoot[10].setPaddingTop(7);
                cFoot[10].setPaddingBottom(7);
                cFoot[10].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[10].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[10]);
//------------------------------------------------

                //------------------------------------------------

                if (total_nov < 0) {
                    cFoot[11] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_nov)), f_credit));
                }else if(total_nov > 0){
                    cFoot[11] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_nov)), f_debit));
                }else {
                    cFoot[11] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_nov)), f_date));
                }
                cFoot[11].setPaddingTop(7);
                cFoot[11].setPaddingBottom(7);
                cFoot[11].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[11].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[11]);
//------------------------------------------------

                //------------------------------------------------

                if (total_dec < 0) {
                    cFoot[12] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_dec)), f_credit));
                }else if(total_dec > 0){
                    cFoot[12] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_dec)), f_debit));
                }else {
                    cFoot[12] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_dec)), f_date));
                }
                cFoot[12].setPaddingTop(7);
                cFoot[12].setPaddingBottom(7);
                cFoot[12].setHorizontalAlignment(Element.ALIGN_CENTER);
                cFoot[12].setBackgroundColor(result_cell_color);
                tableFoot.addCell(cFoot[12]);
//------------------------------------------------

                //------------------------------------------------

                if(SharedPrefrenceManager.getCurrencySetting(getActivity())) {
                    // Grand balance, with the currency name appended when the currency setting is
                    // on. It goes through removeMines, and its sign is shown by the background
                    // color instead.
                    cFoot[13] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_balance)) + " " + cccurency_name, f_total_m));
                }else{
                    cFoot[13] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(total_balance)), f_total_m));
                }
                    // A negative balance gets total_b_green and a positive one total_b_red,
                    // matching the green-credit and red-debit fonts; zero keeps the default
                    // background.
                    if (total_balance < 0) {
                        cFoot[13].setBackgroundColor(total_b_green);
                    }else if(total_balance > 0){
                        cFoot[13].setBackgroundColor(total_b_red);
                    }
                cFoot[13].setPaddingTop(7);
                cFoot[13].setPaddingBottom(7);
                cFoot[13].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableFoot.addCell(cFoot[13]);
//--------------
                document.add(tableFoot);//************ Report Footer

                // Closing the document writes the remaining content and finishes the file at fl.
                // If an exception is thrown earlier, this step is skipped.
                document.close();

            } catch (Exception e) {
                // Any failure in the steps above, from a missing resource or unknown order name to
                // a write error, ends here; the message is logged.
                Log.d("xxxxxxx", e.getMessage());
                progress.dismiss();

            }

            // The task returns null on success and failure alike, so the result carries no status.
            return null;
        }


    }

}
