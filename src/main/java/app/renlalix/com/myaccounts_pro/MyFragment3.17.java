/*
 * Builds a per-page PDF footer holding a report title, "Page N of" followed by a total, and the
 * current date, and supplies a spinner adapter that shows currency names as centered black text.
 * The footer event makes a small template when the document opens and places it as an image in
 * every page's footer. It writes the final page count into that template only when the document
 * closes, so every page shows the same total. MyFooter separately centers two phrases just above
 * and below the page margins. The inner classes call the fragment's getActivity() and
 * getResources(), so the fragment must be attached when they run.
 */
package app.renlalix.com.myaccounts_pro;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Data.CurrencyItem;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observer;

/*
 * PDF page-event helpers that draw the report footer and page numbers, and a
 * spinner adapter that lists currency names.
 */
public class MyFragment3 extends Fragment implements  Observer {


    public class CurrncySpinnerAdapter extends BaseAdapter {
        private final Context activity;
        /**
         * The list is read on every call, so a null list makes getCount and both view methods
         * throw NullPointerException; a position's index doubles as its item id.
         */
        private ArrayList<CurrencyItem> asr;

        public CurrncySpinnerAdapter(Context activity, ArrayList<CurrencyItem> asr) {
            this.asr = asr;
            this.activity = activity;
        }



        public int getCount() {
            return asr.size(); // total number of elements in the list
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on each call rather than reusing convertView; the drop-down
            // rows get 10-pixel vertical padding against 2 in the closed view.
            TextView txt = new TextView(getActivity());
            txt.setPadding(2, 10, 2, 10);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);

            txt.setText(asr.get(position).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;

        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(getActivity());
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(2, 2, 2, 2);
            txt.setTextSize(16);

            txt.setText(asr.get(i).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }


    }


    public class HeaderFooterPageEvent_test extends PdfPageEventHelper {
        private PdfTemplate t;
        private Image total;
        /**
         * The format is day-month-year, and date is fixed when the event object is built, so every
         * page shows that same day.
         */
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        private String report_name;




        public HeaderFooterPageEvent_test(String report_name) {
            this.report_name = report_name;
        }





        /**
         * Runs before any page ends, so total exists before addFooter first places it; the 30 by
         * 16 point template is marked as an artifact.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {

            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        /**
         * Writing into t here updates every page at once, because each footer only references the
         * template.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Fill the template with the total page count
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            // This estimates 5 points per digit, so 12 pages gives length 2 and a width of 10. The
            // text is right-aligned at x 10 and baseline 6, so it runs leftward from there inside
            // the 30-point template.
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }

        public void onEndPage(PdfWriter writer, Document document) {

            addFooter(writer);


        }

        private void addFooter(PdfWriter writer) {
            // Three equal columns locked to 527 points wide; they are written at x 34, so the
            // table spans x 34 to 561.
            PdfPTable footerTbl = new PdfPTable(3);
            try {
                //Set the footer table column widths
                int[] columnWidth = new int[]{10, 10,10};
                footerTbl.setWidths(columnWidth);
                footerTbl.setTotalWidth(527);
                footerTbl.setLockedWidth(true);

                //Set fixed height , border and border color for footer table
                footerTbl.getDefaultCell().setFixedHeight(40);
                footerTbl.getDefaultCell().setBorder(Rectangle.TOP);
                footerTbl.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                //write the report title in the first footer cell
                Font font = FontFactory.getFont("assets/fonts/arial.ttf","Identity-H", true,10, Font.UNDERLINE);

                Paragraph pageNum = new Paragraph(getResources().getString(R.string.app_rp_title), font);
                PdfPTable tbl = new PdfPTable(3);
                // The title takes 4/9 of the first column. The two blank cells complete the
                // three-column row, since an incomplete row is not rendered.
                int[] columnWidth1 = new int[]{4, 4,1};
                tbl.setWidths(columnWidth1);
                tbl.getDefaultCell().setBorder(0);

               PdfPCell cc=new PdfPCell();
                cc.setBorder(0);
               cc.setBorderColor(BaseColor.LIGHT_GRAY);
                // The title cell lays text out right to left, which relies on the Identity-H font
                // loaded above.
                cc.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cc.addElement(pageNum);
                tbl.addCell(cc);
                tbl.addCell(new Paragraph(" "));
                tbl.addCell(new Paragraph(" "));
                footerTbl.addCell(tbl);

                PdfPTable tbl2 = new PdfPTable(2);
                int[] columnWidth2 = new int[]{10, 10};
               tbl2.setWidths(columnWidth2);

                tbl2.getDefaultCell().setFixedHeight(40);
                tbl2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell cell=new PdfPCell();
                cell.setBorder(0);
                // Read while the page is ending, so this is the number of the page being finished.
                int x = writer.getPageNumber();

                Paragraph paragraph = new Paragraph(new Phrase(String.format("Page %d of", x),
                        new Font(Font.FontFamily.HELVETICA, 8)));
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                cell.addElement(paragraph);
                tbl2.addCell(cell);



                // Template holding the total page count, filled in on close
                PdfPCell c=new PdfPCell(total);
                c.setPaddingTop(3.85f);
                c.setBorder(0);
                c.setBorderColor(BaseColor.LIGHT_GRAY);
                tbl2.addCell(c);



                footerTbl.addCell(tbl2);

                // The date cell sets its own top border and padding because it is a plain
                // PdfPCell, not a default-cell wrapper.
                PdfPCell cell3=new PdfPCell();
                cell3.setBorder(Rectangle.TOP);
                cell3.setPaddingTop(4.1f);
                cell3.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph paragraph2 = new Paragraph(dateFormat.format(date),new Font(Font.FontFamily.HELVETICA, 8));
                paragraph2.setAlignment(Element.ALIGN_RIGHT);
                cell3.addElement(paragraph2);

                footerTbl.addCell(cell3);


                //write the footer table to the bottom of document
                PdfContentByte cb = writer.getDirectContent();
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Rows 0 to -1 mean all rows, with the top-left corner at (34, 50); the 40-point
                // height puts the footer between y 10 and 50. The artifact marking keeps it out of
                // the tagged content.
                footerTbl.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
        private int getMyPageNumber(PdfWriter writer) {
            int i = writer.getPageNumber();
                return i;
        }

    }

    class MyFooter extends PdfPageEventHelper{
        /**
         * A 5-point italic font with no set family, shared by both phrases.
         */
        Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        public void onEndPage(PdfWriter writer, Document document) {

                        PdfContentByte cb = writer.getDirectContent();

            Phrase header = new Phrase("", ffont);
            Phrase footer = new Phrase("", ffont);

            // x is half the content width plus the left margin, which is the content center: with
            // margins of 36 on a 595-point page, (559 - 36) / 2 + 36 = 297.5. The header baseline
            // sits 10 points above top() and the footer 10 points below bottom().
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, header,
                    ((document.right() - document.left()) / 2) + document.leftMargin(),
                    document.top() + 10, 0);

            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer,
                    ((document.right() - document.left()) / 2) + document.leftMargin(),
                    document.bottom() - 10, 0);
        }
    }

}
