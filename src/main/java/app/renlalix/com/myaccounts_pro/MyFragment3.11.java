/*
 * Builds a PDF report header and footer from the company fields on this fragment. The inner page
 * event builds its header table once, in its constructor, and draws it at the end of every page.
 * The footer is rebuilt on each page because it holds the current page number. A template image is
 * created when the document opens and is filled with the final page count when it closes, so every
 * footer can show "n / total". The constructor needs the fragment attached, since it reads assets
 * and the content resolver through getContext().
 */
package app.renlalix.com.myaccounts_pro;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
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
import com.itextpdf.text.pdf.BaseFont;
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
 * Company fields that addHeader reads after setDefaultReportData. Each must be non-null by then:
 * trim() is called on the four text fields, and logo_path is passed to new File, which rejects
 * null.
 */
String c_name;
String c_address;
String c_mobile;
String c_email;
String logo_path;

// Page event that draws the report header and footer on every PDF page.
public class FinalHeaderFooterPageEvent extends PdfPageEventHelper {
/**
 * Built once by the constructor and reused for every page, so the header text is fixed for the
 * whole document.
 */
PdfPTable header;
private Image total = null;
private String report_name;
/**
 * Stays 0 if addHeader stops on a caught IOException before it measures the table.
 */
float tableHeight = 0;
/**
 * The date is captured when the event is constructed, so every page footer shows the same date.
 */
DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
Date date = new Date();

public FinalHeaderFooterPageEvent(String report_name) {
this.report_name = report_name;
// Runs in the constructor, so the header is complete before the writer fires its first onEndPage.
addHeader();

}
public float getTableHeight() {
return tableHeight;
}
private void addHeader() {

header = new PdfPTable(3);
Image logo = null;
try {
setDefaultReportData();
header.setWidths(new int[]{1, 1, 1});
// The locked width is the A4 width minus 72 points: 595 - 72 = 523. This lets calculateHeights and
// getTotalHeight work before the table is written.
header.setTotalWidth(PageSize.A4.getWidth() - 72);
header.setLockedWidth((true));
header.getDefaultCell().setBorder(Rectangle.BOTTOM);
header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
// With right-to-left run direction the columns fill from the right: company details on the right,
// the report title in the middle, and the logo on the left.
header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

// IDENTITY_H with embedding lets Unicode text, including right-to-left scripts, render from the
// bundled font.
Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);

PdfPCell cell = new PdfPCell();
float offset = 15f;
cell.setPaddingBottom(offset);
cell.setPaddingLeft(10f);
cell.setBorder(Rectangle.BOTTOM);
cell.setBorderColor(BaseColor.LIGHT_GRAY);
cell.setNoWrap(false);

List<String> stringArrayList = new ArrayList<>();
stringArrayList.add(c_name);
stringArrayList.add(c_address);
stringArrayList.add(c_mobile);
stringArrayList.add(c_email);

// empty fields are replaced by blank lines at the end of the cell
int count = 0;
// For example, if the address and email are blank, the cell holds the name, then the mobile
// number, then two blank phrases, so it still has four lines.
for (String st : stringArrayList) {
if (st.trim().length() != 0) cell.addElement(new Phrase(st, font));
else count++;
}
if (count > 0) {
for (int i = 0; i < count; i++) {
cell.addElement(new Phrase("  ", font));
}
}
cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
float cell1Bottom = cell.getBottom();
header.addCell(cell);

float[] cellWidthsAbsolute = header.getAbsoluteWidths();
header.calculateHeights();
int rows = header.getNumberOfColumns();
cell1Bottom = header.getDefaultCell().getBottom();


PdfPCell cell2 = new PdfPCell();
cell2.setPaddingBottom(15f);
cell2.setBorder(Rectangle.BOTTOM);
cell2.setBorderColor(BaseColor.LIGHT_GRAY);
cell2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
cell2.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
Font font2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.UNDERLINE, BaseColor.BLUE);

Paragraph paragraphHeader1 = new Paragraph(report_name, font2);
paragraphHeader1.setAlignment(Element.ALIGN_CENTER);
cell2.addElement(paragraphHeader1);

header.addCell(cell2);

ByteArrayOutputStream stream = null;
File file = new File(logo_path);
// Either branch decodes a Bitmap and re-encodes it as PNG bytes, because Image.getInstance takes
// encoded image data. The bundled asset is used only when no file exists at logo_path.
if (!file.exists()) {
stream = new ByteArrayOutputStream();
InputStream ims = null;
ims = getContext().getAssets().open("img/myimg.png");

Bitmap bitmap = BitmapFactory.decodeStream(ims);
bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
logo = Image.getInstance(stream.toByteArray());

} else {
try {
stream = new ByteArrayOutputStream();
Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));


bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
logo = Image.getInstance(stream.toByteArray());

} catch (IOException e) {
e.printStackTrace();
}
}
// The nested table splits the third header column 3:1:1, so the logo fills three fifths of it. The
// same empty cell is added twice to complete the row.
PdfPTable table = new PdfPTable(3);
int tableWidths[] = {3, 1, 1};
table.setWidths(tableWidths);

PdfPCell cellIMGAsRound = new PdfPCell(logo, true);
cellIMGAsRound.setPadding(15f);
cellIMGAsRound.setBorder(Rectangle.NO_BORDER);
PdfPCell cell3 = new PdfPCell();
cell3.setBorder(Rectangle.NO_BORDER);
cell3.addElement(new Paragraph(""));
table.addCell(cellIMGAsRound);
table.addCell(cell3);
table.addCell(cell3);
header.addCell(table);

// Measured only after all three cells are added. onEndPage uses it to place the header.
tableHeight = header.getTotalHeight();
} catch (DocumentException e) {
// DocumentException is rethrown as the unchecked ExceptionConverter. The IOException branches only
// log, which can leave the header partly built.
throw new ExceptionConverter(e);
} catch (MalformedURLException e) {
e.printStackTrace();
} catch (IOException e) {
e.printStackTrace();
}
}

@Override
public void onEndPage(PdfWriter writer, Document document) {
// The rows are drawn downward from y = top + (topMargin + tableHeight) / 2, which centres the
// header in the top margin. For example, with a margin of 100 and a header of 80, the header spans
// top + 90 down to top + 10.
header.writeSelectedRows(0, -1, document.left(), document.top() + ((document.topMargin() + tableHeight) / 2), writer.getDirectContent());
addFooter(writer);
}

private void addFooter_pen(PdfWriter writer) {


PdfPTable table = new PdfPTable(3);
try {
table.setWidths(new int[]{10, 10, 10});
table.setTotalWidth(527f);
table.setLockedWidth(true);
table.getDefaultCell().setFixedHeight(40);
table.getDefaultCell().setBorder(Rectangle.TOP);
table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

Font font1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10f, Font.UNDERLINE);

Paragraph company_Name = new Paragraph(getResources().getString(R.string.app_rp_title), font1);

PdfPTable innertable1 = new PdfPTable(3);
innertable1.setWidths(new int[]{4, 4, 1});
PdfPCell cell_innet = innertable1.getDefaultCell();
cell_innet.setBorder(Rectangle.NO_BORDER);
PdfPCell header1 = new PdfPCell();
header1.setBorder(Rectangle.NO_BORDER);
header1.setBorderColor(BaseColor.LIGHT_GRAY);
header1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
header1.addElement(company_Name);
innertable1.addCell(header1);
innertable1.addCell(new Paragraph(" "));
innertable1.addCell(new Paragraph(" "));
table.addCell(innertable1);
PdfPTable innertable2 = new PdfPTable(2);
innertable2.setWidths(new int[]{10, 10});
innertable2.getDefaultCell().setFixedHeight(40);
innertable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
PdfPCell cellNumber = new PdfPCell();
cellNumber.setBorder(0);
Font fontLegend = new Font(Font.FontFamily.HELVETICA, 8.0f);
Paragraph paragraphF1 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), fontLegend));
paragraphF1.setAlignment(Element.ALIGN_RIGHT);
cellNumber.addElement(paragraphF1);
innertable2.addCell(cellNumber);

PdfPCell cellTotalPages = new PdfPCell(total);
cellTotalPages.setPaddingTop(3.85f);
cellTotalPages.setBorder(0);
cellTotalPages.setBorderColor(BaseColor.LIGHT_GRAY);
innertable2.addCell(cellTotalPages);
table.addCell(innertable2);

PdfPCell cell3 = new PdfPCell();
cell3.setBorder(Rectangle.TOP);
cell3.setPaddingTop(4.10f);

cell3.setBorderColor(BaseColor.LIGHT_GRAY);
Paragraph paragraph21 = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
paragraph21.setAlignment(Element.ALIGN_RIGHT);
cell3.addElement(paragraph21);
table.addCell(cell3);

PdfContentByte contentByte = writer.getDirectContent();
PdfName tag = PdfName.ARTIFACT;
contentByte.beginMarkedContentSequence(tag);
table.writeSelectedRows(0, -1, 34, 50, contentByte);
contentByte.endMarkedContentSequence();
} catch (DocumentException e) {
throw new ExceptionConverter(e);
}


}

// template filled with the total page count once the document is closed
private PdfTemplate t;

@Override
public void onOpenDocument(PdfWriter writer, Document document) {
// The template must exist before the first page ends, because every footer places it as the
// total-pages image.
PdfContentByte content = writer.getDirectContent();
t = content.createTemplate(30, 16);
try {
total = Image.getInstance(t);
// Marked as an artifact so that tagged-PDF readers treat the page count as page furniture, not
// content.
total.setRole((PdfName.ARTIFACT));
} catch (DocumentException e) {
throw new ExceptionConverter(e);
}
}

@Override
public void onCloseDocument(PdfWriter writer, Document document) {
// Writes the count into the shared template, which changes every footer that already uses it. The
// x position is the digit count times 5, right-aligned: for 12 pages, "12" ends at x = 10 inside
// the 30-point-wide template, at baseline 6.
String s = String.valueOf(writer.getPageNumber());
int totalLength = s.length();
int totalCellWidth = totalLength * 5;

ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
totalCellWidth, 6, 0);

}

private void addFooter(PdfWriter writer) {
// Three equal columns, left to right: the date, "n /" followed by the total-pages image, and the
// footer text.
PdfPTable footer = new PdfPTable(3);
try {
footer.setWidths(new int[]{1, 1, 1});

footer.setTotalWidth(PageSize.A4.getWidth() - 72);

footer.setLockedWidth(true);


footer.getDefaultCell().setBorder(Rectangle.TOP);
footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
Font font1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10f, Font.UNDERLINE);
PdfPCell cellPage1 = new PdfPCell();
cellPage1.setBorder(Rectangle.TOP);
cellPage1.setPaddingTop(4.10f);
cellPage1.setBorderColor(BaseColor.LIGHT_GRAY);
Paragraph paragraphDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));

paragraphDate.setAlignment(Element.ALIGN_LEFT);
cellPage1.addElement(paragraphDate);

footer.addCell(cellPage1);

PdfPTable innertable2 = new PdfPTable(2);
innertable2.setWidths(new int[]{10, 10});
innertable2.getDefaultCell().setFixedHeight(40);
innertable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
PdfPCell cellNumber = new PdfPCell();
cellNumber.setBorder(0);

Font fontLegend = new Font(Font.FontFamily.HELVETICA, 8.0f);
// For page 3 this gives "3 /". The image in the next cell then completes it as "3 / 12".
Paragraph paragraphF1 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), fontLegend));
paragraphF1.setAlignment(Element.ALIGN_RIGHT);
cellNumber.addElement(paragraphF1);
innertable2.addCell(cellNumber);

PdfPCell cellTotalPages = new PdfPCell(total);
cellTotalPages.setPaddingTop(3.85f);
cellTotalPages.setBorder(0);
cellTotalPages.setBorderColor(BaseColor.LIGHT_GRAY);
innertable2.addCell(cellTotalPages);
// A nested table is wrapped in a copy of the default cell, so the middle column gets the same
// light-gray top rule as the others.
footer.addCell(innertable2);

PdfPCell cell3 = new PdfPCell();
Paragraph paragraphInfo = new Paragraph(getString(R.string.report_footer), font1);
paragraphInfo.setAlignment(Element.ALIGN_LEFT);

cell3.setBorder(Rectangle.TOP);
cell3.setRowspan(1);

cell3.setBorderColor(BaseColor.LIGHT_GRAY);
cell3.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
cell3.addElement(paragraphInfo);

footer.addCell(cell3);

PdfContentByte contentByte = writer.getDirectContent();
PdfName tag = PdfName.ARTIFACT;
// The footer is placed in an artifact marked-content sequence so that tagged readers skip it.
// writeSelectedRows(0, -1) draws every row with the top edge at x = 34, y = 50 points from the
// page bottom.
contentByte.beginMarkedContentSequence(tag);
footer.writeSelectedRows(0, -1, 34, 50, contentByte);
contentByte.endMarkedContentSequence();
} catch (DocumentException e) {
throw new ExceptionConverter(e);
}


}

}

private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {
File fl;
ProgressDialog progress;

/**
 * Returns the absolute value: -12.5 becomes 12.5, and zero and positive values are unchanged. -0.0
 * is returned as -0.0 because it is not less than 0.
 */
private double removeMines(double x) {
if (x < 0) {
x = x * -1;
}
return x;
}

}
}
