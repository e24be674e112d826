/*
 * Draws card faces from a text template and shows them in a preview panel, and the printer service
 * uses the same drawing routine. Both preview methods feed drawFace. show then installs the
 * ImagePanel in the preview panel on first use and hands it the picture. Text is drawn with its y
 * as the baseline, and a missing or unreadable photo becomes a framed placeholder.
 */
package com.seltarel.ecpmcs.util;

import com.seltarel.ecpmcs.env.AppConstant;
import com.seltarel.ecpmcs.ui.panel.ImagePanel;
import com.seltarel.ecpmcs.vo.AnalyzeVo;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * 模板预览与卡面绘制。模板第 0 行：名称#票卡类型#宽#高；其余各行：
 * name|id|department|class#x#y#字号，text#x#y#字号#文字，photo#x#y#宽#高
 */
public class PreviewUtil {

    // 预览模板布局
    public static void setPreviewTemplate(List<String> config, JPanel previewPanel, ImagePanel imagePanel) {
        // Placeholder labels stand in for real data and no photo is given, so the photo slot
        // always shows the frame.
        show(previewPanel, imagePanel, drawFace(config, "姓名", "证件号", "部门", "级别", null));
    }

    // 预览卡面：读卡时部门为代码、级别名称在 employeeClassTxt；点击当天记录时部门、级别都是名称
    public static void setPreviewPrint(List<String> config, JPanel previewPanel, ImagePanel imagePanel, AnalyzeVo vo) {
        String department = vo.getEmployeeDepartment();
        // A department that is a known code becomes its name; anything else is taken to be a name
        // already.
        if (department != null && AppConstant.EMPLOYEE_DEPARTMENT.containsKey(department.trim())) {
            department = AppConstant.EMPLOYEE_DEPARTMENT.get(department.trim());
        }
        String employeeClass = vo.getEmployeeClassTxt();
        // Falls back to the raw class value when no class name is present.
        if (employeeClass == null || employeeClass.isEmpty()) {
            employeeClass = vo.getEmployeeClass();
        }
        show(previewPanel, imagePanel, drawFace(config, PubUtil.trim(vo.getCertificateName()),
                PubUtil.trim(vo.getCertificateCode()), department, employeeClass, vo.getImgDir()));
    }

    /**
     * 按模板画出卡面；没有模板时为 null。照片读不到时画出照片框
     */
    public static BufferedImage drawFace(List<String> config, String name, String id, String department,
            String employeeClass, String photo) {
        if (config == null || config.isEmpty()) {
            return null;
        }
        // The limit of -1 keeps empty trailing fields. Fields 2 and 3 give the image width and
        // height.
        String[] head = config.get(0).split("#", -1);
        BufferedImage image = new BufferedImage(Integer.parseInt(head[2].trim()), Integer.parseInt(head[3].trim()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 1; i < config.size(); i++) {
            String[] f = config.get(i).split("#", -1);
            // Lines with fewer than four fields are skipped, so blank lines do no harm.
            if (f.length < 4) {
                continue;
            }
            int x = Integer.parseInt(f[1].trim());
            int y = Integer.parseInt(f[2].trim());
            int size = Integer.parseInt(f[3].trim());
            if ("photo".equals(f[0])) {
                // For photo, the fourth field is the width and the fifth the height:
                // photo#20#40#300#400 gives a 300x400 box at (20, 40).
                int height = Integer.parseInt(f[4].trim());
                BufferedImage picture = readImage(photo);
                if (picture != null) {
                    g.drawImage(picture, x, y, size, height, null);
                } else {
                    g.setStroke(new BasicStroke(3));
                    g.drawRect(x, y, size, height);
                    g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
                    g.drawString("照片", x + size / 2 - 24, y + height / 2);
                }
                continue;
            }
            // Known kinds take the matching argument, text uses its fifth field, and an unknown
            // kind draws nothing. For example, name#100#200#32 draws the name in 32-point type
            // with its baseline at y 200.
            String text = "name".equals(f[0]) ? name : "id".equals(f[0]) ? id : "department".equals(f[0]) ? department
                    : "class".equals(f[0]) ? employeeClass : "text".equals(f[0]) && f.length > 4 ? f[4] : null;
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, size));
            g.drawString(text == null ? "" : text, x, y);
        }
        g.dispose();
        return image;
    }

    private static BufferedImage readImage(String path) {
        try {
            // ImageIO.read also returns null for formats it cannot decode, which leads to the
            // placeholder frame.
            return path == null || !new File(path).isFile() ? null : ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static void show(JPanel previewPanel, ImagePanel imagePanel, BufferedImage image) {
        // Only the first call changes the layout, and it keeps the panel's preferred size. Later
        // calls just swap the image, and a null image leaves the black background.
        if (imagePanel.getParent() != previewPanel) {
            Dimension size = previewPanel.getPreferredSize();
            previewPanel.setLayout(new BorderLayout());
            previewPanel.setPreferredSize(size);
            previewPanel.add(imagePanel, BorderLayout.CENTER);
            previewPanel.revalidate();
        }
        imagePanel.setImage(image);
    }
}
