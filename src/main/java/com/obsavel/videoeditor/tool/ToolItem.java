package com.obsavel.videoeditor.tool;

// An entry of the home screen's tool list.
public class ToolItem {
}
