/*
 * Builds the repeating page decoration for a landscape A4 PDF report: a three-column header with
 * company contact lines, the report title and a logo, and a footer with the date, "page / total"
 * and a fixed caption. The page-event class builds the header table once in its constructor and
 * keeps it. The writer then calls onOpenDocument, onEndPage for every page, and onCloseDocument
 * last. The total page count is unknown while pages are written, so every footer places an image
 * of one shared template, which onCloseDocument fills with the final count. The company fields and
 * logo_path live on the outer fragment and are read by the header builders.
 */
package app.renlalix.com.myaccounts_pro;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts_pro.Data.Constants;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class MyFragment3 extends Fragment implements Observer {

    /**
     * Company contact lines read by the header builders. Each must be non-null when a header is
     * built, because every entry is trimmed.
     */
    String c_name,c_address,c_mobile,c_email;
    /**
     * Path of the logo file. It must be non-null because it is wrapped in a File, and when no file
     * exists there the bundled asset image is used instead.
     */
    String logo_path;

    /**
     * Page event meant to be registered on a PdfWriter. The header is fixed at construction, so
     * later changes to the company fields do not reach an event object that already exists.
     */
    public class FinalHeaderFooterPageEvent_land extends PdfPageEventHelper {
        private String report_name;

        /**
         * Builds the header right away. The outer fragment must therefore already be attached to a
         * context, because getContext is used for asset and content-resolver access.
         */
        public FinalHeaderFooterPageEvent_land(String report_name) {
            this.report_name=report_name;
            addHeader();
        }

        /**
         * Built once and redrawn unchanged on every page by onEndPage.
         */
        PdfPTable header;
        /**
         * Every footer places this same image, so all pages show whatever the template holds after
         * onCloseDocument has written into it.
         */
        private Image totalPagesImage;
        /**
         * A 30 by 16 point template created in onOpenDocument and drawn into only in
         * onCloseDocument.
         */
        private PdfTemplate pageNumberTemplate;
        /**
         * Set at the end of a successful header build and used by onEndPage to position the
         * header; it stays 0 if building stops early.
         */
        float tableHeight = 0f;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * Captured once when the event is created, so every footer shows the same day.
         */
        Date date = new Date();

        public float getTableHeight() {
            return tableHeight;
        }

        /**
         * Alternate header builder that differs from addHeader only in two ways: the company cell
         * has no left padding, and the logo row is a three-column table weighted 2:1:1.
         */
        private void addHeader_pen() {
            header = new PdfPTable(3);
            try {
                // Runs before any of the company fields or logo_path are read below.
                setDefaultReportData();

                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(PageSize.A4.rotate().getWidth() - 72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12f, 4,BaseColor.BLUE);

                PdfPCell company_details = new PdfPCell();
                company_details.setPaddingBottom(15);
                company_details.setBorder(Rectangle.BOTTOM);
                company_details.setBorderColor(BaseColor.LIGHT_GRAY);

                company_details.setNoWrap(false);

                List<String> myList = new ArrayList<String>();
                myList.add(c_name);myList.add(c_address);myList.add(c_mobile);myList.add(c_email);
                int count=0;

                // empty entries are replaced by blank lines at the end to keep the cell height
                for(String str: myList) {
                    if(str.trim().length()==0){
                        count=count+1;
                    }
                    else {
                        company_details.addElement(new Phrase(str, f));
                    }


                }
                if (count>0){
                    for (int i =0; i<count;i++){
                        company_details.addElement(new Phrase("  ", f));
                    }
                }

                company_details.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                company_details.getBottom();

                header.addCell(company_details);
                header.getAbsoluteWidths();
                header.calculateHeights();
                header.getNumberOfColumns();
                header.getDefaultCell().getBottom();


                //==========report title start=========

                PdfPCell report_title = new PdfPCell();
                report_title.setPaddingBottom(15);
                report_title.setBorder(Rectangle.BOTTOM);
                report_title.setHorizontalAlignment(Element.ALIGN_CENTER);
                report_title.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title.setBorderColor(BaseColor.LIGHT_GRAY);

                Font f_Arrr = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15f, 4,BaseColor.BLUE);
                com.itextpdf.text.Paragraph title = new com.itextpdf.text.Paragraph(report_name,f_Arrr);
                title.setAlignment(Element.ALIGN_CENTER);
                report_title.addElement(title);

                header.addCell(report_title);

                //==========report title end=========


                Image img = null;
                File imgFile = new File(logo_path);
                if(!imgFile.exists()){
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    InputStream is = getContext().getAssets().open("img/myimg.png");
                    Bitmap myBitmap = BitmapFactory.decodeStream(is);
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                    img = Image.getInstance(stream1.toByteArray());
                }else{
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(new File(logo_path)));
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        img = Image.getInstance(stream.toByteArray());
                    } catch (IOException e) {
                        // the header is still built, without the logo
                        e.printStackTrace();
                    }
                }
//inner table 3 cells in one
                PdfPTable nested_table = new PdfPTable(3);
                nested_table.setWidths(new int[]{2, 1, 1});
                com.itextpdf.text.pdf.PdfPCell img_cell = new com.itextpdf.text.pdf.PdfPCell(img, true);
                img_cell.setPadding(15f);
                img_cell.setBorder(Rectangle.NO_BORDER);
                com.itextpdf.text.pdf.PdfPCell empty_cell = new com.itextpdf.text.pdf.PdfPCell();
                empty_cell.setBorder(Rectangle.NO_BORDER);
                empty_cell.addElement(new Paragraph(""));

                com.itextpdf.text.pdf.PdfPCell empty_cell2 = new com.itextpdf.text.pdf.PdfPCell();
                empty_cell2.setBorder(Rectangle.NO_BORDER);
                empty_cell2.addElement(new Paragraph(""));

                nested_table.addCell(img_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell2);



                header.addCell(nested_table);

                tableHeight = header.getTotalHeight();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        private void addHeader() {
            header = new PdfPTable(3);
            try {
                // Runs before any of the company fields or logo_path are read below.
                setDefaultReportData();

                header.setWidths(new int[]{1, 1, 1});
                // Locked total width of 842 - 72 = 770 points for A4 landscape. A locked width
                // lets getTotalHeight compute row heights before the table is ever written.
                header.setTotalWidth(PageSize.A4.rotate().getWidth() - 72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // With right-to-left run direction, the first cell added (company details) lands
                // in the rightmost column and the logo in the leftmost.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12f, 4,BaseColor.BLUE);

                PdfPCell company_details = new PdfPCell();
                company_details.setPaddingBottom(15);
                company_details.setPaddingLeft(10);
                company_details.setBorder(Rectangle.BOTTOM);
                company_details.setBorderColor(BaseColor.LIGHT_GRAY);

                company_details.setNoWrap(false);

                List<String> myList = new ArrayList<String>();
                myList.add(c_name);myList.add(c_address);myList.add(c_mobile);myList.add(c_email);
                int count=0;

                // empty entries are replaced by blank lines at the end to keep the cell height
                for(String str: myList) {
                    // Example: with name "A", address "", mobile "B" and email " ", two phrases
                    // are added and count becomes 2. Two blank phrases then follow, so the cell
                    // still holds four lines.
                    if(str.trim().length()==0){
                        count=count+1;
                    }
                    else {
                        company_details.addElement(new Phrase(str, f));
                    }


                }
                if (count>0){
                    for (int i =0; i<count;i++){
                        company_details.addElement(new Phrase("  ", f));
                    }
                }

                company_details.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                company_details.getBottom();

                header.addCell(company_details);
                header.getAbsoluteWidths();
                header.calculateHeights();
                header.getNumberOfColumns();
                header.getDefaultCell().getBottom();


                //==========report title start=========

                PdfPCell report_title = new PdfPCell();
                report_title.setPaddingBottom(15);
                report_title.setBorder(Rectangle.BOTTOM);
                report_title.setBorderColor(BaseColor.LIGHT_GRAY);
                report_title.setHorizontalAlignment(Element.ALIGN_CENTER);
                report_title.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title.setBorderColor(BaseColor.LIGHT_GRAY);

                Font f_Arrr = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15f, 4,BaseColor.BLUE);
                com.itextpdf.text.Paragraph title = new com.itextpdf.text.Paragraph(report_name,f_Arrr);
                title.setAlignment(Element.ALIGN_CENTER);
                report_title.addElement(title);

                header.addCell(report_title);

                //==========report title end=========


                Image img = null;
                File imgFile = new File(logo_path);
                // Without a logo file, the bundled asset is decoded instead; an IOException
                // opening that asset escapes to the outer catch.
                if(!imgFile.exists()){
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    InputStream is = getContext().getAssets().open("img/myimg.png");
                    Bitmap myBitmap = BitmapFactory.decodeStream(is);
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                    // Both branches re-encode the bitmap as PNG at quality 100, so iText receives
                    // in-memory PNG bytes whatever the source format was.
                    img = Image.getInstance(stream1.toByteArray());
                }else{
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Decoding goes through the content resolver from a file Uri. A failure
                        // here leaves img null.
                        Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(new File(logo_path)));
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        img = Image.getInstance(stream.toByteArray());
                    } catch (IOException e) {
                        // the header is still built, without the logo
                        e.printStackTrace();
                    }
                }
//inner table 5 cells in one
                PdfPTable nested_table = new PdfPTable(5);
                // Weights 3:1:1:1:1 give the logo 3/7 of the column's width. The single empty cell
                // instance below fills the other four slots.
                nested_table.setWidths(new int[]{3, 1, 1,1,1});
                // The true flag makes the image scale to fit the cell width instead of keeping its
                // own size.
                com.itextpdf.text.pdf.PdfPCell img_cell = new com.itextpdf.text.pdf.PdfPCell(img, true);
                img_cell.setPadding(15f);
                img_cell.setBorder(Rectangle.NO_BORDER);
                com.itextpdf.text.pdf.PdfPCell empty_cell = new com.itextpdf.text.pdf.PdfPCell();
                empty_cell.setBorder(Rectangle.NO_BORDER);
                empty_cell.addElement(new Paragraph(""));

                nested_table.addCell(img_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell);
                nested_table.addCell(empty_cell);



                // Added through addCell(PdfPTable), the nested table is wrapped in a copy of the
                // default cell, so it picks up the light-gray bottom border set above.
                header.addCell(nested_table);

                // Measured only once all three cells complete the single row, so the height covers
                // the tallest of company lines, title and logo.
                tableHeight = header.getTotalHeight();
            } catch (DocumentException de) {
                // DocumentException becomes the unchecked ExceptionConverter. The IO failures
                // below are only printed, which can leave the header partly filled and tableHeight
                // at 0.
                throw new ExceptionConverter(de);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // The template is created from the writer's direct content, so it needs the writer's
            // document already open; that is why this happens here and not in the constructor.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);

            try {
                totalPagesImage = Image.getInstance(pageNumberTemplate);
                // Marked as an artifact so the page count stays out of the tagged content
                // structure.
                totalPagesImage.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {

            // At close, the writer's page number is the last page. Example: 12 pages gives 2
            // digits and totalWidth 10.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            // Right-aligned at x = totalWidth and baseline 6, the digits end at that x inside the
            // 30 by 16 template. For 12 this is x = 10, and every footer image then shows the
            // count.
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Example: with a top margin of 100 and a header height of 80, bottomBorder is 90. On
            // a 595-point-high landscape page top() is 495, so the header's top edge is drawn at
            // 585.
            float bottomBorder = (document.topMargin() + (tableHeight)) / 2;

            // Rows 0 to -1 mean all rows. The header is written straight onto the page canvas,
            // outside the document's flow.
            header.writeSelectedRows(0, -1, document.left(), document.top()  + bottomBorder, writer.getDirectContent());
            addFooter(writer);

        }

        private void addFooter(PdfWriter writer) {

            // Rebuilt on every page because it embeds the current page number.
            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{1, 1, 1});

                // Same 770-point locked width as the header, so both tables line up.
                footer.setTotalWidth(PageSize.A4.rotate().getWidth() - 72);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);



                Font f = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10f, 4);

                PdfPCell footer_details = new PdfPCell();
                footer_details.setBorder(Rectangle.TOP);
                footer_details.setPaddingTop(4.1f);
                footer_details.setBorderColor(BaseColor.LIGHT_GRAY);
                // Uses the date fixed when the event was created, not the moment this page is
                // written.
                com.itextpdf.text.Paragraph p3 = new com.itextpdf.text.Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8f));
                p3.setAlignment(Element.ALIGN_LEFT);
                footer_details.addElement(p3);
                footer.addCell(footer_details);



                PdfPTable nestedtable = new PdfPTable(2);
                nestedtable.setWidths(new int[]{10, 10});
                nestedtable.getDefaultCell().setFixedHeight(40);
                nestedtable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                PdfPCell pagenocell = new PdfPCell();
                pagenocell.setBorder(Rectangle.NO_BORDER);
                // Shows only "n /". The count after the slash comes from the shared template image
                // in the next cell.
                com.itextpdf.text.Paragraph p = new com.itextpdf.text.Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8f)));
                p.setAlignment(Element.ALIGN_RIGHT);
                pagenocell.addElement(p);
                nestedtable.addCell(pagenocell);

                // total page count, filled in when the document closes
                PdfPCell cell = new PdfPCell(totalPagesImage);
                cell.setPaddingTop(3.85f);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                nestedtable.addCell(cell);
                // The nested table takes this footer's default cell, whose top border is light
                // gray.
                footer.addCell(nestedtable);


                PdfPCell footer_background = new PdfPCell();
                footer_background.setBorder(Rectangle.TOP);
                footer_background.setBorderColor(BaseColor.LIGHT_GRAY);
                footer_background.setRowspan(1);
                footer_background.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                // Third column holds a fixed caption from Constants, in the 10-point embedded
                // Arial font built above.
                com.itextpdf.text.Paragraph p4 = new com.itextpdf.text.Paragraph(Constants.APP_SHARE_THROUGH_APP_TITEL, f);
                p4.setAlignment(Element.ALIGN_LEFT);
                footer_background.addElement(p4);
                footer.addCell(footer_background);

                // write page
                PdfContentByte canvas = writer.getDirectContent();
                // The artifact sequence keeps the footer out of the tagged structure. Begin and
                // end must stay paired around the write.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The table's top edge sits 50 points above the page bottom. Starting at x 34, its
                // 770-point width ends at 804 on the 842-point page.
                footer.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();
            } catch (DocumentException de) {
                // Only DocumentException is caught here, converted to an unchecked
                // ExceptionConverter, so a bad font or table setup stops page writing.
                throw new ExceptionConverter(de);
            }
        }

    }

}
