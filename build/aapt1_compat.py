#!/usr/bin/env python3
"""Rewrites an extracted copy of an AAR's res/ folder into the syntax that Debian's aapt 1 reads,
linked against Debian's API 29 framework-res.apk. Usage: aapt1_compat.py <res dir>"""
import os
import re
import sys

# Framework attributes newer than API 29, which the API 29 framework can't link.
NEW_FRAMEWORK_ATTRS = r"lStar|fontVariationSettings|textFontWeight|dialogCornerRadius|windowLayoutInDisplayCutoutMode|" \
    r"forceDarkAllowed|windowSplashScreen\w*|preferKeepClear|autoHandwritingEnabled|handwritingBoundsOffset\w*|" \
    r"accessibilityDataSensitive|enableOnBackInvokedCallback|windowOptOutEdgeToEdgeEnforcement"


def inline_macros(text, macros):
    for _ in range(5):
        if '@macro/' not in text:
            break
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def android_attr_without_format(m):
    tag = m.group(0)
    if re.search(r'name="android:', tag):
        tag = re.sub(r'\s+format="[^"]*"', '', tag)
    return tag


def rewrite_values(text):
    text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<font\s+name="([^"]+)"\s*>(.*?)</font>', r'<item type="font" name="\1">\2</item>', text, flags=re.S)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr\s[^>]*>', android_attr_without_format, text)
    text = re.sub(r'\s*<item\s+name="android:(%s)"[^>]*>[^<]*</item>' % NEW_FRAMEWORK_ATTRS, '', text)
    text = re.sub(r'\s*<attr\s+name="android:(%s)"\s*/>' % NEW_FRAMEWORK_ATTRS, '', text)
    return text


def rewrite_xml(text):
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'\s+android:(%s)="[^"]*"' % NEW_FRAMEWORK_ATTRS, '', text)
    return text


def main(res):
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(res, folder)):
                with open(os.path.join(res, folder, name), encoding='utf-8') as fh:
                    for key, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', fh.read(), re.S):
                        macros[key] = value.strip()
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        for name in os.listdir(path):
            f = os.path.join(path, name)
            if not name.endswith('.xml'):
                continue
            with open(f, encoding='utf-8') as fh:
                text = fh.read()
            new = rewrite_values(text) if folder.startswith('values') else rewrite_xml(text)
            new = inline_macros(new, macros)
            if new != text:
                with open(f, 'w', encoding='utf-8') as fh:
                    fh.write(new)


if __name__ == '__main__':
    main(sys.argv[1])
