/*
 * Collects SAX text for six fields of each encryptFileInfo element into buffers and turns each
 * closed encryptFileInfo into a BidEnvelopBase on an accumulating list. The list is published to
 * the static BiddingKeyJiemiActivity.beList only at endDocument. Every element start sets that
 * static to null, so readers see null while a parse is running and the full list after it. The
 * parser must call startDocument first, because the buffers are created there.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.zhaotoubiao.model.BidEnvelopBase;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContentHandler extends DefaultHandler {
	
	/**
	 * Name of the most recently opened element. It is not cleared at end tags, so text after a
	 * closing tag still goes to that element's buffer, which is why every value is trimmed.
	 */
	private String nodeName;
	private StringBuilder encryptTime;
	private StringBuilder fileID;
	private StringBuilder type;
	private StringBuilder encryptKey;
	private StringBuilder EncFileMd5;
	private StringBuilder oriFileMd5;
	 
	
	/**
	 * Not reset in startDocument, so parsing a second document with the same handler instance
	 * appends to the first document's entries.
	 */
	private ArrayList<BidEnvelopBase> belList=new ArrayList<BidEnvelopBase>();  

	 
	 //覆写文档开始标签的方法
	@Override
	 public void startDocument() throws SAXException {
	 //每次解析的时候都要重置各字段的缓冲区
	 	encryptTime = new StringBuilder();
	 	fileID = new StringBuilder();
	 	type = new StringBuilder();
	 	encryptKey = new StringBuilder();
	 	EncFileMd5 = new StringBuilder();
	 	oriFileMd5 = new StringBuilder();
	 }
	  
	 //覆写节点开始标签的方法
	 @Override
	 public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
	 this.nodeName = localName;
	 BiddingKeyJiemiActivity.beList=null;

	 }
	  
	 //覆写开始标签和表书覆盖标签之间的内容的方法
	 @Override
	 public void characters(char[] ch, int start, int length) throws SAXException {
	 //按当前节点名把文本追加到对应的缓冲区
		if ("encryptTime".equals(nodeName)) {
			encryptTime.append(ch, start, length);
		} else if ("fileID".equals(nodeName)) {
			fileID.append(ch, start, length);
		} else if ("type".equals(nodeName)) {
			type.append(ch, start, length);
		} else if ("encryptKey".equals(nodeName)) {
			encryptKey.append(ch, start, length);
		} else if ("EncFileMd5".equals(nodeName)) {
			EncFileMd5.append(ch, start, length);
		} else if ("oriFileMd5".equals(nodeName)) {
			oriFileMd5.append(ch, start, length);
		}
	 }
	  
	 //覆写节点结束标签的方法
	 @Override
	 public void endElement(String uri, String localName, String qName)throws SAXException { 
		 if("encryptFileInfo".equals(localName)) {
			 BidEnvelopBase bean=new BidEnvelopBase();
			 bean.encryptTime=encryptTime.toString().trim();
			 bean.fileID=fileID.toString().trim();
			 bean.type=type.toString().trim();
			 bean.encryptKey=encryptKey.toString().trim();
			 bean.EncFileMd5=EncFileMd5.toString().trim();
			 bean.oriFileMd5=oriFileMd5.toString().trim();
			 belList.add(bean);
			 LogUtil.i("TAG", "encryptTime="+encryptTime.toString().trim());
			 // Clearing here lets the next encryptFileInfo start from empty buffers; without it
			 // each entry would carry the text of all earlier ones.
			 encryptTime.setLength(0);
			 fileID.setLength(0);
			 type.setLength(0);
			 encryptKey.setLength(0);
			 EncFileMd5.setLength(0);
			 oriFileMd5.setLength(0);
		 }
	 }
	  
	 //覆写文档结束的方法
	 @Override
	  public void endDocument() throws SAXException {
		 BiddingKeyJiemiActivity.beList=belList;
		 LogUtil.i("TAG",String.valueOf(belList.size()));
		 }
	}
