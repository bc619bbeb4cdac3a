/*
 * Renders a list of form rows, each described by a FromInfo, in a single-column vlayout delegate
 * adapter, and picks each row's layout from the integer style field. onBindData first hides every
 * optional section of the recycled row, then shows only the section for the style and wires its
 * clicks or text watcher. Editable styles send input back the same way: the row's callback
 * receives the new value and the value is also written into the row's content, so a later rebind
 * shows it again. Date and option rows open a picker or bottom dialog through the fragment passed
 * in. Edit rows keep their watcher in a view tag so the next bind can detach it.
 */
package com.pelbedex.transportMatch.adapter

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.pelbedex.transportMatch.R
import com.pelbedex.transportMatch.adapter.base.broccoli.BroccoliSimpleDelegateAdapter
import com.pelbedex.transportMatch.adapter.entity.FromInfo
import com.pelbedex.transportMatch.core.BaseFragment
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory
import com.pelbedex.transportMatch.dialog.NormalBottomDialog
import com.pelbedex.transportMatch.utils.ImageLoaderUtils
import com.pelbedex.transportMatch.utils.ScanUtils
import com.pelbedex.transportMatch.utils.TimeUtil
import com.pelbedex.transportMatch.utils.Utils
import com.pelbedex.transportMatch.utils.clickWithTrigger
import com.xuexiang.xhttp2.request.CustomRequest
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.common.StringUtils
import me.samlss.broccoli.Broccoli
import java.util.Calendar
import java.util.Date

/**
 * The fragment supplies the child fragment manager for option dialogs and the context for date
 * pickers, so rows of styles 3 to 6 can only open their pickers while it is attached, because
 * requireContext throws otherwise.
 */
class FormAdapter(val fragment: BaseFragment<*>) : BroccoliSimpleDelegateAdapter<FromInfo>(
    R.layout.flexview_addcar_item,
    LinearLayoutHelper()
) {
    init {
        CustomRequest().addConverterFactory(FastJsonConverterFactory.create())
    }

    /**
     * Shows a bottom dialog listing the given strings and passes the clicked view's tag, cast to
     * Int, to callback before dismissing. Styles 5 and 6 use that Int as an index into the list
     * they passed, so a tag that is not an Int makes the cast throw.
     */
    private fun showSelectDialog(fragment: BaseFragment<*>, title: String, list: List<String>, callback: (Int) -> Unit) {
        // Declared nullable and assigned afterwards because the click lambda refers to the dialog
        // it belongs to; the lambda only runs on a click, after the assignment, so the !! there
        // finds a value.
        var dialog: NormalBottomDialog? = null
        dialog = NormalBottomDialog(list, title) { view ->
            callback(view.tag as Int)
            dialog!!.dismiss()
        }
        dialog.show(fragment.childFragmentManager, "normalBottomDialog")
    }

    /**
     * Opens a picker limited to year, month and day, starting at the current moment and bounded by
     * the two parsed limits. On confirm, callback gets the date formatted as yyyy-MM-dd, a
     * four-digit year then two-digit month and day. A change of selection alone reports nothing.
     */
    private fun showDatePicker(context: Context, title: String, callback: (String) -> Unit) {
        val startDate = Calendar.getInstance()
        startDate.time = TimeUtil.parseDate("1899-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss")
        val endDate = Calendar.getInstance()
        endDate.time = TimeUtil.parseDate("2099-12-30 24:24:24", "yyyy-MM-dd HH:mm:ss")
        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date()

        // The second lambda argument is the view that confirmed; only the date is used.
        val builder = TimePickerBuilder(context) { date, v ->
            callback(TimeUtil.formatDate(date, "yyyy-MM-dd"))
        }
            .setTimeSelectChangeListener { date ->
                // 选中事件回调
            }
            .setTitleText(title)
            .setRangeDate(startDate, endDate)
            .setDate(selectedDate)
            .setType(true, true, true, false, false, false) //分别对应年月日时分秒
        builder.build().show()
    }

    /**
     * Registers only the tv_user_name view with Broccoli as a placeholder; no other view in the
     * row is added.
     */
    override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
        broccoli.addPlaceholders(holder.findViewById(R.id.tv_user_name))
    }

    /**
     * Binds one row. A style outside 1 to 10 matches no branch, so every section hidden at the top
     * stays hidden and the row shows none of them.
     */
    override fun onBindData(holder: RecyclerViewHolder, model: FromInfo?, position: Int) {
        val tvTitle = holder.findViewById<TextView>(R.id.tvTitle)
        val llTitle = holder.findViewById<LinearLayout>(R.id.llTitle)
        val picDemo = holder.findViewById<TextView>(R.id.picDemo)
        val llImage = holder.findViewById<LinearLayout>(R.id.llImage)
        val ivImage = holder.findViewById<ImageView>(R.id.ivImage)
        val tvImage = holder.findViewById<TextView>(R.id.tvImage)
        val stvAccount = holder.findViewById<SuperTextView>(R.id.stvAccount)
        val stvEdit = holder.findViewById<SuperTextView>(R.id.stvEdit)

        // Rows are recycled, so every optional section is hidden first, and each style below shows
        // only its own parts. The edit field drops the watcher and the action listener of the row
        // it showed before.
        llTitle.visibility = View.GONE
        llImage.visibility = View.GONE
        picDemo.visibility = View.GONE
        stvAccount.visibility = View.GONE
        stvEdit.visibility = View.GONE
        stvEdit.centerEditText!!.removeTextChangedListener(stvEdit.centerEditText!!.getTag(R.id.stvEdit) as TextWatcher?)
        stvEdit.centerEditText!!.setOnEditorActionListener(null)

        // Throws NullPointerException for a null model. config and model are the same object, so
        // the listeners below write config.content into the bound item itself.
        val config = model!!
        // Styles come in pairs that differ mainly in the red asterisk after the title: 9, 3, 5 and
        // 7 append it, while 10, 4, 6 and 8 do not. Styles 1 and 2 are image rows, 3 and 4 date
        // rows, 5 and 6 option rows, and 7 and 8 text rows.
        when (config.style) {
            9 -> {
                llTitle.visibility = View.VISIBLE
                tvTitle.text = Html.fromHtml(config.title + "<font color = \"#ff0000\">*</font>")
                // canEdit is nullable; a null or false value keeps picDemo hidden.
                if (config.canEdit != null && config.canEdit!!) {
                    picDemo.visibility = View.VISIBLE
                }
                // The listener reads canEdit again at click time, so it uses the value current at
                // the click rather than at bind. callback receives an empty string because this
                // row holds no value of its own.
                picDemo.clickWithTrigger {
                    model.let {
                        if (it.canEdit!!) {
                            it.callback("")
                        }
                    }
                }
            }
            // Same as style 9 except the title is set as plain text, without the asterisk.
            10 -> {
                llTitle.visibility = View.VISIBLE
                tvTitle.text = config.title
                if (config.canEdit != null && config.canEdit!!) {
                    picDemo.visibility = View.VISIBLE
                }
                picDemo.clickWithTrigger {
                    model.let {
                        if (it.canEdit!!) {
                            it.callback("")
                        }
                    }
                }
            }
            // Image row whose caption is hidden when the title is empty, unlike style 2, which
            // always shows it.
            1 -> {
                llImage.visibility = View.VISIBLE
                if (StringUtils.isEmpty(config.title)) {
                    tvImage.visibility = View.GONE
                } else {
                    tvImage.visibility = View.VISIBLE
                    tvImage.text = config.title
                }
                // With no content the placeholder resource is shown if one is set; non-empty
                // content is loaded through ImageLoaderUtils with ScanUtils.truckType as its
                // second argument.
                if (StringUtils.isEmpty(config.content)) {
                    if (config.placeholder != null) {
                        ivImage.setImageResource(config.placeholder!!)
                    }
                } else {
                    ImageLoaderUtils.loadImage(ivImage, ScanUtils.truckType, config.content)
                }

                // Here canEdit is compared with true, so a null value counts as not editable and
                // blocks the callback.
                llImage.clickWithTrigger {
                    model.let {
                        if (it.canEdit == true) {
                            it.callback("")
                        }
                    }
                }
            }
            // Same as style 1 except the caption is always shown, even for an empty title.
            2 -> {
                llImage.visibility = View.VISIBLE
                tvImage.visibility = View.VISIBLE
                tvImage.text = config.title
                if (StringUtils.isEmpty(config.content)) {
                    if (config.placeholder != null) {
                        ivImage.setImageResource(config.placeholder!!)
                    }
                } else {
                    ImageLoaderUtils.loadImage(ivImage, ScanUtils.truckType, config.content)
                }

                llImage.clickWithTrigger {
                    model.let {
                        if (it.canEdit == true) {
                            it.callback("")
                        }
                    }
                }
            }
            // Date row: content holds the picked date text, and the right side shows it, or the
            // fixed prompt when content is empty.
            3 -> {
                stvAccount.visibility = View.VISIBLE
                stvAccount.setLeftString(Html.fromHtml(config.title + "<font color = \"#ff0000\">*</font>"))
                if (!StringUtils.isEmpty(config.content)) {
                    stvAccount.setRightString(config.content)
                } else {
                    stvAccount.setRightString("请选择")
                }

                // On confirm the date goes to callback first, then into content, then onto the
                // right side. The title is unwrapped with !!, so a date row needs a non-null
                // title.
                stvAccount.clickWithTrigger {
                    showDatePicker(fragment.requireContext(), config.title!!) {
                        config.callback(it)
                        config.content = it
                        stvAccount.setRightString(it)
                    }
                }

            }
            // Same as style 3 but the title is rendered without the asterisk.
            4 -> {
                stvAccount.visibility = View.VISIBLE
                stvAccount.setLeftString(Html.fromHtml(config.title.toString()))
                if (!StringUtils.isEmpty(config.content)) {
                    stvAccount.setRightString(config.content)
                } else {
                    stvAccount.setRightString("请选择")
                }

                stvAccount.clickWithTrigger {
                    showDatePicker(fragment.requireContext(), config.title!!) {
                        config.callback(it)
                        config.content = it
                        stvAccount.setRightString(it)
                    }
                }
            }
            // Option row: valueHint must be a map from stored key to display label, and content
            // holds the key, not the label. If content is a key missing from the map, the lookup
            // yields null, and the right side receives that null.
            5 -> {
                stvAccount.visibility = View.VISIBLE
                stvAccount.setLeftString(Html.fromHtml(config.title + "<font color = \"#ff0000\">*</font>"))
                val mapTitle = config.valueHint as Map<String, String>?
                if (!StringUtils.isEmpty(config.content)) {
                    stvAccount.setRightString(mapTitle!![config.content])
                } else {
                    stvAccount.setRightString("请选择")
                }

                // keys and values come from the same map in the same iteration order, so index i
                // names one entry in both lists. For a map of A to Alpha and B to Beta, values is
                // [Alpha, Beta] and keys is [A, B], and picking index 1 stores B in content and
                // shows Beta. A null valueHint throws here even when content is empty.
                val values = mapTitle!!.map {
                    it.value
                }
                val keys = mapTitle.map {
                    it.key
                }

                stvAccount.clickWithTrigger {
                    showSelectDialog(fragment, config.title!!, values) {
                        config.callback(keys[it])
                        config.content = keys[it]
                        stvAccount.setRightString(values[it])
                    }
                }
            }
            // Same as style 5 but the title has no asterisk.
            6 -> {
                stvAccount.visibility = View.VISIBLE
                stvAccount.setLeftString(Html.fromHtml(config.title.toString()))
                val mapTitle = config.valueHint as Map<String, String>?
                if (!StringUtils.isEmpty(config.content)) {
                    stvAccount.setRightString(mapTitle!![config.content])
                } else {
                    stvAccount.setRightString("请选择")
                }

                val values = mapTitle!!.map {
                    it.value
                }
                val keys = mapTitle.map {
                    it.key
                }

                stvAccount.clickWithTrigger {
                    showSelectDialog(fragment, config.title!!, values) {
                        config.callback(keys[it])
                        config.content = keys[it]
                        stvAccount.setRightString(values[it])
                    }
                }
            }
            // Text row whose hint comes from valueHint, which must then be a String or null, or
            // the cast throws.
            7 -> {
                stvEdit.visibility = View.VISIBLE
                stvEdit.setLeftString(Html.fromHtml(config.title + "<font color = \"#ff0000\">*</font>"))
                Utils.setEditDirection(stvEdit, Gravity.RIGHT)
                stvEdit.centerEditText!!.hint = config.valueHint as String?
                stvEdit.centerEditText!!.tag = position
                stvEdit.centerEditText!!.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // 不需要实现
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // 不需要实现
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // 在 afterTextChanged 中处理文本变化逻辑
                        val tag = stvEdit.centerEditText!!.tag as Int
                        // The watcher of the row this field showed before was removed at bind,
                        // and only while the tag holds this watcher's position does it write back
                        // into its row's config.
                        if (tag == position) {
                            // Only three input types pass through formatAmountInput: plain number,
                            // decimal and signed. Each needs an exact match, so a type that
                            // combines the decimal and signed flags, or any text type, reaches the
                            // callback unformatted.
                            if (config.inputType != null && config.inputType == InputType.TYPE_CLASS_NUMBER) {
                                Utils.formatAmountInput(stvEdit.centerEditText)
                            } else if (config.inputType != null && config.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                                Utils.formatAmountInput(stvEdit.centerEditText)
                            } else if (config.inputType != null && config.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)) {
                                Utils.formatAmountInput(stvEdit.centerEditText)
                            }
                            // The text is read again after formatting, so callback and content
                            // both get the formatted value.
                            config.callback(stvEdit.centerEditText!!.text.toString())
                            config.content = stvEdit.centerEditText!!.text.toString()
                        }
                    }
                }.also { stvEdit.centerEditText!!.setTag(R.id.stvEdit, it) })
                // A null inputType falls back to TYPE_CLASS_TEXT.
                if (config.inputType != null) {
                    stvEdit.centerEditText!!.inputType = config.inputType!!
                } else {
                    stvEdit.centerEditText!!.inputType = InputType.TYPE_CLASS_TEXT
                }
                // setText runs after the watcher is attached and after the tag is set to position.
                // Binding therefore fires afterTextChanged itself and calls callback with the
                // stored content, or with an empty string when content is null.
                if (config.content != null) {
                    stvEdit.centerEditText!!.setText(config.content)
                } else {
                    stvEdit.centerEditText!!.setText("")
                }

            }
            // Same as style 7 without the asterisk, plus an editor action listener.
            8 -> {
                stvEdit.visibility = View.VISIBLE
                stvEdit.setLeftString(Html.fromHtml(config.title.toString()))
                stvEdit.centerEditText!!.hint = config.valueHint as String?
                Utils.setEditDirection(stvEdit, Gravity.RIGHT)
                // As in style 7, the position tag and the keyed watcher tag must both be set
                // before setText below, so the watcher fires on bind and can be detached on the
                // next bind.
                stvEdit.centerEditText!!.tag = position
                stvEdit.centerEditText!!.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // 不需要实现
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // 不需要实现
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // 在 afterTextChanged 中处理文本变化逻辑
                        val tag = stvEdit.centerEditText!!.tag as Int
                        if (tag == position) {
                            if (config.inputType != null && config.inputType == InputType.TYPE_CLASS_NUMBER) {
                                Utils.formatAmountInput(stvEdit.centerEditText)
                            } else if (config.inputType != null && config.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                                Utils.formatAmountInput(stvEdit.centerEditText)
                            } else if (config.inputType != null && config.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)) {
                                Utils.formatAmountInput(stvEdit.centerEditText)
                            }
                            config.callback(stvEdit.centerEditText!!.text.toString())
                            config.content = stvEdit.centerEditText!!.text.toString()
                        }
                    }
                }.also { stvEdit.centerEditText!!.setTag(R.id.stvEdit, it) })
                if (config.inputType != null) {
                    stvEdit.centerEditText!!.inputType = config.inputType!!
                } else {
                    stvEdit.centerEditText!!.inputType = InputType.TYPE_CLASS_TEXT
                }
                if (config.content != null) {
                    stvEdit.centerEditText!!.setText(config.content)
                } else {
                    stvEdit.centerEditText!!.setText("")
                }
                // When the keyboard action key is pressed, callback also receives
                // stvEdit.centerString. Returning false leaves the action unconsumed, so the
                // field's default handling still runs.
                stvEdit.centerEditText!!.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                    config.callback(stvEdit.centerString)
                    false
                }

            }
        }
    }
}
