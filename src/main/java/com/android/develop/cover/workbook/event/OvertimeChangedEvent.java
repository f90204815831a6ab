/*
 * Carries no data; MonthFragment reloads its salary settings and records when it receives one.
 */
package com.android.develop.cover.workbook.event;

public class OvertimeChangedEvent {
}
